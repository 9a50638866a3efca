/*
 * Injects a Hilt_CollectDetailActivity once its context is available, by casting the activity's
 * component to CollectDetailEntryPoint.
 */
package app.collection.ui;

import android.content.Context;

import com.cyrerio.uni.business.timeline.collection.Hilt_CollectDetailActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class CollectDetailInjector implements OnContextAvailableListener {
    public final Hilt_CollectDetailActivity activity;

    public CollectDetailInjector(Hilt_CollectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_CollectDetailActivity hiltActivity = activity;
        // The flag lives on the activity and is set before the call, so repeated callbacks skip
        // injection.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((CollectDetailEntryPoint) hiltActivity.generatedComponent()).injectCollectDetailActivity();
        }
    }
}
