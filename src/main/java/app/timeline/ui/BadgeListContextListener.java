/*
 * Injects a Hilt_BadgeListActivity's members once, when its context becomes available, by casting
 * the activity's generated component to BadgeListEntryPoint.
 */
package app.timeline.ui;

import android.content.Context;

import com.cyrerio.uni.business.timeline.Hilt_BadgeListActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class BadgeListContextListener implements OnContextAvailableListener {

    public final Hilt_BadgeListActivity activity;

    public BadgeListContextListener(Hilt_BadgeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context base) {
        // The flag lives on the activity and is set before injecting, so later context callbacks
        // skip injection.
        if (!activity.injected) {
            activity.injected = true;

            ((BadgeListEntryPoint) activity.generatedComponent()).inject();
        }
    }
}
