package ui.messages;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cyrerio.uni.business.chat.notification.Hilt_ActivityListActivity;

/**
 * Injects the activity list screen once, when its context first becomes available.
 */
public final class ActivityListContextListener implements OnContextAvailableListener {
    public final Hilt_ActivityListActivity<?> activity;

    public ActivityListContextListener(Hilt_ActivityListActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag is set first, so repeated attach callbacks build the component at most once.
        if (!activity.injected) {
            activity.injected = true;
            activity.generatedComponent();
        }
    }
}
