/*
 * Runs Hilt injection for the chat list activity once its context is available. It sets the
 * activity's injected flag first, casts the activity to ChatListActivity, then calls
 * injectChatList on the activity's component.
 */
package app.im.chat;

import android.content.Context;

import com.cyrerio.uni.business.chat.ChatListActivity;
import com.cyrerio.uni.business.chat.Hilt_ChatListActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ChatListActivityInjector implements OnContextAvailableListener {
    public final Hilt_ChatListActivity activity;

    public ChatListActivityInjector(Hilt_ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag lives on the activity, so repeated context callbacks inject only once.
        if (!activity.injected) {
            activity.injected = true;

            // Throws ClassCastException if the activity isn't a ChatListActivity.
            ChatListActivity injectable = (ChatListActivity) activity;
            ((ChatListInjectable) activity.generatedComponent()).injectChatList();
        }
    }
}
