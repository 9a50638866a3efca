/*
 * Injects RewardAddAccountActivity once its context becomes available. The listener checks the
 * activity's injected flag, marks it, casts the activity's generated component to
 * RewardAddAccountEntryPoint and calls injectRewardAddAccountActivity.
 */
package reward.withdraw;

import android.content.Context;

import com.cyrerio.uni.business.reward.Hilt_RewardAddAccountActivity;
import com.cyrerio.uni.business.reward.RewardAddAccountActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RewardAddAccountContextListener implements OnContextAvailableListener {

    public final Hilt_RewardAddAccountActivity activity;

    public RewardAddAccountContextListener(Hilt_RewardAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Marked before the entry point call, so if the callback fires again for the same
            // activity the check above makes it a no-op.
            activity.injected = true;
            RewardAddAccountEntryPoint entryPoint =
                    (RewardAddAccountEntryPoint) activity.generatedComponent();
            // Fails fast if the activity is not the expected subclass.
            RewardAddAccountActivity addAccountActivity = (RewardAddAccountActivity) activity;
            entryPoint.injectRewardAddAccountActivity();
        }
    }
}
