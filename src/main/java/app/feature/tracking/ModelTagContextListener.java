/*
 * When the context becomes available, injects Hilt_ModelTagActivity on the first callback only,
 * through its component cast to ModelTagInjector.
 */
package app.feature.tracking;

import android.content.Context;

import com.cyrerio.uni.business.feature.Hilt_ModelTagActivity;

public final class ModelTagContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_ModelTagActivity activity;

    public ModelTagContextListener(Hilt_ModelTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Setting the shared flag first keeps injectModelTag from running twice.
        if (!activity.injected) {
            activity.injected = true;
            ((ModelTagInjector) activity.generatedComponent()).injectModelTag();
        }
    }
}
