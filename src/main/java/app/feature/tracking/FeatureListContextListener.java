/*
 * Injects Hilt_FeatureListActivity a single time when its context becomes available, by casting
 * its component to FeatureListInjector.
 */
package app.feature.tracking;

import android.content.Context;

import com.cyrerio.uni.business.feature.Hilt_FeatureListActivity;

public final class FeatureListContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_FeatureListActivity activity;

    public FeatureListContextListener(Hilt_FeatureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // injected is set to true before the call, so repeat context callbacks become no-ops.
        if (!activity.injected) {
            activity.injected = true;
            ((FeatureListInjector) activity.generatedComponent()).injectFeatureList();
        }
    }
}
