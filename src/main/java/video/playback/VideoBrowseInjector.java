/*
 * Listener that injects a Hilt_VideoBrowseActivity once its context is available. It casts the
 * activity's generated component to VideoBrowseComponent and calls injectVideo.
 */
package video.playback;

import android.content.Context;

import com.cyrerio.uni.business.media.video.Hilt_VideoBrowseActivity;
import com.cyrerio.uni.business.media.video.VideoBrowseActivity;

public final class VideoBrowseInjector implements androidx.activity.contextaware.OnContextAvailableListener {

    public final Hilt_VideoBrowseActivity activity;

    public VideoBrowseInjector(Hilt_VideoBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Members are injected only once per activity.
        if (!activity.injected) {
            // The flag lives on the activity and is set before injecting, so later context
            // callbacks skip the call.
            activity.injected = true;
            VideoBrowseActivity videoBrowseActivity = (VideoBrowseActivity) activity;
            ((VideoBrowseComponent) activity.generatedComponent()).injectVideo();
        }
    }
}
