package app.chat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cyrerio.uni.business.chat.manage.Hilt_ChatListManageActivity;

/**
 * Injects the chat list manage screen once, when its context first becomes available.
 */
public final class ChatListManageContextListener implements OnContextAvailableListener {
    public final Hilt_ChatListManageActivity activity;

    public ChatListManageContextListener(Hilt_ChatListManageActivity activity) {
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
