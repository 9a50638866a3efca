/*
 * Once its context is available, injects Hilt_ModelsBagActivity a single time by casting its
 * component to ModelsBagInjector.
 */
package app.feature.tracking;

import android.content.Context;

import com.cyrerio.uni.business.feature.Hilt_ModelsBagActivity;

public final class ModelsBagContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_ModelsBagActivity activity;

    public ModelsBagContextListener(Hilt_ModelsBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The activity's flag is set ahead of the call, so repeat callbacks skip injection.
        if (!activity.injected) {
            activity.injected = true;
            ((ModelsBagInjector) activity.generatedComponent()).injectModelsBag();
        }
    }
}
