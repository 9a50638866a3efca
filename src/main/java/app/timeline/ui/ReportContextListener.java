/*
 * Injects a Hilt_ReportActivity's members once, when its context becomes available, by casting the
 * activity's generated component to ReportEntryPoint.
 */
package app.timeline.ui;

import android.content.Context;

import com.cyrerio.uni.business.timeline.Hilt_ReportActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ReportContextListener implements OnContextAvailableListener {

    public final Hilt_ReportActivity activity;

    public ReportContextListener(Hilt_ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context base) {
        // The flag lives on the activity and is set before injecting, so later context callbacks
        // skip injection.
        if (!activity.injected) {
            activity.injected = true;

            ((ReportEntryPoint) activity.generatedComponent()).inject();
        }
    }


}
