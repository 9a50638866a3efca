/*
 * Acts as an OnContextAvailableListener that injects its Hilt_ContentEditActivity once through
 * ContentEditEntryPoint.
 */
package app.listener;

import android.content.Context;

import com.cyrerio.uni.business.modify.Hilt_ContentEditActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContentEditInjector implements OnContextAvailableListener {
    public final Hilt_ContentEditActivity activity;

    public ContentEditInjector(Hilt_ContentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ContentEditActivity hiltActivity = activity;
        // Because the flag is stored on the activity and set before the call, only the first
        // callback injects.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((ContentEditEntryPoint) hiltActivity.generatedComponent()).injectContentEditActivity();
        }
    }
}
