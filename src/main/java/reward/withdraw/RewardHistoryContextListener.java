/*
 * Listener that injects RewardHistoryActivity the first time its context is available, by casting
 * the activity's generated component to RewardHistoryEntryPoint.
 */
package reward.withdraw;

import android.content.Context;

import com.cyrerio.uni.business.reward.Hilt_RewardHistoryActivity;
import com.cyrerio.uni.business.reward.RewardHistoryActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RewardHistoryContextListener implements OnContextAvailableListener {
    public final Hilt_RewardHistoryActivity activity;

    public RewardHistoryContextListener(Hilt_RewardHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Set before injecting, so a later callback for this activity skips both the component
            // lookup and the entry point call.
            activity.injected = true;
            RewardHistoryEntryPoint entryPoint =
                    (RewardHistoryEntryPoint) activity.generatedComponent();
            // Fails fast if the activity is not the expected subclass.
            RewardHistoryActivity historyActivity = (RewardHistoryActivity) activity;
            entryPoint.injectRewardHistoryActivity();
        }
    }
}
