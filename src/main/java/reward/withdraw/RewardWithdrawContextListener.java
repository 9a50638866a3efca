/*
 * On the context-available callback, injects RewardWithdrawActivity a single time by casting the
 * activity's generated component to RewardWithdrawEntryPoint and calling
 * injectRewardWithdrawActivity.
 */
package reward.withdraw;

import android.content.Context;

import com.cyrerio.uni.business.reward.Hilt_RewardWithdrawActivity;
import com.cyrerio.uni.business.reward.RewardWithdrawActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RewardWithdrawContextListener implements OnContextAvailableListener {

    public final Hilt_RewardWithdrawActivity activity;

    public RewardWithdrawContextListener(Hilt_RewardWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Marked first, so the injected check above turns any repeat callback for this
            // activity into a no-op.
            activity.injected = true;
            RewardWithdrawEntryPoint entryPoint =
                    (RewardWithdrawEntryPoint) activity.generatedComponent();
            // Fails fast if the activity is not the expected subclass.
            RewardWithdrawActivity withdrawActivity = (RewardWithdrawActivity) activity;
            entryPoint.injectRewardWithdrawActivity();
        }
    }
}
