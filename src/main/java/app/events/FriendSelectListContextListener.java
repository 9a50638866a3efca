package app.events;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cyrerio.uni.business.chat.friend.select.Hilt_FriendSelectListActivity;

/**
 * Injects the friend picker once, when its context first becomes available.
 */
public final class FriendSelectListContextListener implements OnContextAvailableListener {
    public final Hilt_FriendSelectListActivity activity;

    public FriendSelectListContextListener(Hilt_FriendSelectListActivity activity) {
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
