/*
 * Injects the playing friends list activity once its context is available. It marks the activity
 * injected, casts it to PlayingFriendListActivity, and calls injectPlayingFriends on its
 * component.
 */
package app.im.chat;

import android.content.Context;

import com.cyrerio.uni.business.chat.Hilt_PlayingFriendListActivity;
import com.cyrerio.uni.business.chat.PlayingFriendListActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PlayingFriendListActivityInjector implements OnContextAvailableListener {
    public final Hilt_PlayingFriendListActivity activity;

    public PlayingFriendListActivityInjector(Hilt_PlayingFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Repeated callbacks skip injection because the flag lives on the activity.
        if (!activity.injected) {
            activity.injected = true;

            // The cast throws ClassCastException for any other activity type.
            PlayingFriendListActivity injectable = (PlayingFriendListActivity) activity;
            ((PlayingFriendsInjectable) activity.generatedComponent()).injectPlayingFriends();
        }
    }
}
