package app.chat.group;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cyrerio.uni.business.chat.group.manage.Hilt_GroupChatManageActivity;

/**
 * Injects the group chat screen once, when its context first becomes available.
 */
public final class GroupChatManageContextListener implements OnContextAvailableListener {
    public final Hilt_GroupChatManageActivity activity;

    public GroupChatManageContextListener(Hilt_GroupChatManageActivity activity) {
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
