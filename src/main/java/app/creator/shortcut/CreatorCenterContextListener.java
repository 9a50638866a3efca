package app.creator.shortcut;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cyrerio.uni.business.creator.Hilt_CreatorCenterActivity;

/**
 * Injects the activity once, when its context becomes available: the activity component is built
 * here (the activity has no members of its own to inject).
 */
public final class CreatorCenterContextListener implements OnContextAvailableListener {
    public final Hilt_CreatorCenterActivity<?> activity;

    public CreatorCenterContextListener(Hilt_CreatorCenterActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Set first: later calls skip, even after a failed injection.
        if (!activity.injected) {
            activity.injected = true;
            activity.generatedComponent();
        }
    }
}
