package app.weltalor.fragment;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cyrerio.uni.business.home.world.weltalor.Hilt_WeltaLorActivity;

/**
 * Injects the activity once, when its context becomes available: the activity component is built
 * here (the activity has no members of its own to inject).
 */
public final class WeltaLorContextListener implements OnContextAvailableListener {
    public final Hilt_WeltaLorActivity<?> activity;

    public WeltaLorContextListener(Hilt_WeltaLorActivity<?> activity) {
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
