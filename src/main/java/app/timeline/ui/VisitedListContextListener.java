/*
 * Injects a Hilt_VisitedListActivity's members once, when its context becomes available, by
 * casting the activity's generated component to VisitedListEntryPoint.
 */
package app.timeline.ui;

import android.content.Context;

import com.cyrerio.uni.business.timeline.Hilt_VisitedListActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class VisitedListContextListener implements OnContextAvailableListener {

    public final Hilt_VisitedListActivity activity;

    public VisitedListContextListener(Hilt_VisitedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context base) {
        // The flag lives on the activity and is set before injecting, so any later context
        // callback skips injection.
        if (!activity.injected) {
            activity.injected = true;

            ((VisitedListEntryPoint) activity.generatedComponent()).inject();
        }
    }
}
