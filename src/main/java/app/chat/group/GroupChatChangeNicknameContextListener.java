package app.chat.group;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cyrerio.uni.business.chat.group.manage.Hilt_GroupChatChangeNicknameActivity;

/**
 * Injects the group chat screen once, when its context first becomes available.
 */
public final class GroupChatChangeNicknameContextListener implements OnContextAvailableListener {
    public final Hilt_GroupChatChangeNicknameActivity activity;

    public GroupChatChangeNicknameContextListener(Hilt_GroupChatChangeNicknameActivity activity) {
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
