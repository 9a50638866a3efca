/*
 * Injects a Hilt_UserTimelineActivity's members once, when its context becomes available, by
 * casting the activity's generated component to UserTimelineEntryPoint.
 */
package app.timeline.ui;

import android.content.Context;

import com.cyrerio.uni.business.timeline.Hilt_UserTimelineActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class UserTimelineContextListener implements OnContextAvailableListener {

    public final Hilt_UserTimelineActivity activity;

    public UserTimelineContextListener(Hilt_UserTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context base) {
        // The flag lives on the activity and is set before injecting, so any later context
        // callback skips injection.
        if (!activity.injected) {
            activity.injected = true;

            ((UserTimelineEntryPoint) activity.generatedComponent()).inject();
        }
    }
}
