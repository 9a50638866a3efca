/*
 * Injects Hilt_InventoryActivity once, when its context becomes available, through its component
 * cast to InventoryInjector.
 */
package app.feature.tracking;

import android.content.Context;

import com.cyrerio.uni.business.feature.Hilt_InventoryActivity;

public final class InventoryContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_InventoryActivity activity;

    public InventoryContextListener(Hilt_InventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Because the flag is set before injecting, later context callbacks leave the activity
        // untouched.
        if (!activity.injected) {
            activity.injected = true;
            ((InventoryInjector) activity.generatedComponent()).injectInventory();
        }
    }
}
