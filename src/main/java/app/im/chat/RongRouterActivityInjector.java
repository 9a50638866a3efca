/*
 * Injects the Rong router activity when its context becomes available, via RongRouterInjectable's
 * injectRongRouter on the activity's component.
 */
package app.im.chat;

import android.content.Context;

import com.cyrerio.uni.business.chat.Hilt_RongRouterActivity;
import com.cyrerio.uni.business.chat.RongRouterActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RongRouterActivityInjector implements OnContextAvailableListener {
    public final Hilt_RongRouterActivity activity;

    public RongRouterActivityInjector(Hilt_RongRouterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag is flipped before injecting, so the injection runs once per activity.
        if (!activity.injected) {
            activity.injected = true;

            // Throws ClassCastException unless the activity is a RongRouterActivity.
            RongRouterActivity injectable = (RongRouterActivity) activity;
            ((RongRouterInjectable) activity.generatedComponent()).injectRongRouter();
        }
    }
}
