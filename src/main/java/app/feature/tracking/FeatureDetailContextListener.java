/*
 * Once the context is available, injects Hilt_FeatureDetailActivity through its component, cast to
 * FeatureDetailInjector, on the first callback only.
 */
package app.feature.tracking;

import android.content.Context;

import com.cyrerio.uni.business.feature.Hilt_FeatureDetailActivity;

public final class FeatureDetailContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_FeatureDetailActivity activity;

    public FeatureDetailContextListener(Hilt_FeatureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag lives on the activity and is set before injecting, so a second callback skips
        // injection.
        if (!activity.injected) {
            activity.injected = true;
            ((FeatureDetailInjector) activity.generatedComponent()).injectFeatureDetail();
        }
    }
}
