/*
 * When the activity's context is available, injects RewardCenterActivity through
 * RewardCenterEntryPoint. It uses the activity's own injected flag, so the entry point is called
 * at most once.
 */
package reward.withdraw;

import android.content.Context;

import com.cyrerio.uni.business.reward.Hilt_RewardCenterActivity;
import com.cyrerio.uni.business.reward.RewardCenterActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RewardCenterContextListener implements OnContextAvailableListener {
    public final Hilt_RewardCenterActivity activity;

    public RewardCenterContextListener(Hilt_RewardCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag goes up first; a repeat or re-entrant callback then sees true and returns
            // without touching the component.
            activity.injected = true;
            RewardCenterEntryPoint entryPoint =
                    (RewardCenterEntryPoint) activity.generatedComponent();
            // Fails fast if the activity is not the expected subclass.
            RewardCenterActivity centerActivity = (RewardCenterActivity) activity;
            entryPoint.injectRewardCenterActivity();
        }
    }
}
