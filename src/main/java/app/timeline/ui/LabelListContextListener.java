/*
 * Injects a Hilt_LabelListActivity's members once, when its context becomes available, by casting
 * the activity's generated component to LabelListEntryPoint.
 */
package app.timeline.ui;

import android.content.Context;

import com.cyrerio.uni.business.timeline.Hilt_LabelListActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class LabelListContextListener implements OnContextAvailableListener {

    public final Hilt_LabelListActivity activity;

    public LabelListContextListener(Hilt_LabelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context base) {
        // The flag lives on the activity and is set before injecting, so later context callbacks
        // skip injection.
        if (!activity.injected) {
            activity.injected = true;

            ((LabelListEntryPoint) activity.generatedComponent()).inject();
        }
    }


}
