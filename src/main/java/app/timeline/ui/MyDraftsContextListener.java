/*
 * Injects a Hilt_MyDraftsActivity's members once, when its context becomes available, by casting
 * the activity's generated component to MyDraftsEntryPoint.
 */
package app.timeline.ui;

import android.content.Context;

import com.cyrerio.uni.business.timeline.Hilt_MyDraftsActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MyDraftsContextListener implements OnContextAvailableListener {

    public final Hilt_MyDraftsActivity activity;

    public MyDraftsContextListener(Hilt_MyDraftsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context base) {
        // The flag lives on the activity and is set before injecting, so later context callbacks
        // skip injection.
        if (!activity.injected) {
            activity.injected = true;

            ((MyDraftsEntryPoint) activity.generatedComponent()).inject();
        }
    }
}
