/*
 * When the activity's context becomes available, injects Hilt_BudMoreListActivity once by casting
 * its component to BudMoreListInjector and calling injectBudMoreList.
 */
package app.feature.tracking;

import android.content.Context;

import com.cyrerio.uni.business.feature.Hilt_BudMoreListActivity;

public final class BudMoreListContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_BudMoreListActivity activity;

    public BudMoreListContextListener(Hilt_BudMoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The activity's injected flag is set first, so any repeat callback does nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((BudMoreListInjector) activity.generatedComponent()).injectBudMoreList();
        }
    }
}
