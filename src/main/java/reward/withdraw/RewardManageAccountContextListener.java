/*
 * Performs one-time injection of RewardManageAccountActivity from the context-available callback.
 * Guarded by the activity's injected flag, it casts the generated component to
 * RewardManageAccountEntryPoint and calls injectRewardManageAccountActivity.
 */
package reward.withdraw;

import android.content.Context;

import com.cyrerio.uni.business.reward.Hilt_RewardManageAccountActivity;
import com.cyrerio.uni.business.reward.RewardManageAccountActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RewardManageAccountContextListener implements OnContextAvailableListener {

    public final Hilt_RewardManageAccountActivity activity;

    public RewardManageAccountContextListener(Hilt_RewardManageAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Setting the flag before the call means a second callback, even one that arrives
            // while injection is still running, does nothing.
            activity.injected = true;
            RewardManageAccountEntryPoint entryPoint =
                    (RewardManageAccountEntryPoint) activity.generatedComponent();
            // Fails fast if the activity is not the expected subclass.
            RewardManageAccountActivity manageAccountActivity = (RewardManageAccountActivity) activity;
            entryPoint.injectRewardManageAccountActivity();
        }
    }
}
