package app.store;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cyrerio.uni.business.pay.store.Hilt_UniStoreActivity;

/**
 * Injects the store once, when its context attaches; the context itself is unused.
 */
public final class UniStoreContextListener implements OnContextAvailableListener {
    public final Hilt_UniStoreActivity<?> activity;

    public UniStoreContextListener(Hilt_UniStoreActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Set first: later calls skip, even after a failed injection.
        if (!activity.injected) {
            activity.injected = true;
            ((UniStoreEntryPoint) activity.generatedComponent()).injectUniStoreActivity();
        }
    }
}
