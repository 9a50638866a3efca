/*
 * Injects the friends activity through FriendsInjectable when its context becomes available. The
 * injected flag is set first, and the activity is cast to FriendsActivity.
 */
package app.im.chat;

import android.content.Context;

import com.cyrerio.uni.business.chat.FriendsActivity;
import com.cyrerio.uni.business.chat.Hilt_FriendsActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class FriendsActivityInjector implements OnContextAvailableListener {
    public final Hilt_FriendsActivity activity;

    public FriendsActivityInjector(Hilt_FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Checking the activity's own flag keeps later context callbacks from injecting again.
        if (!activity.injected) {
            activity.injected = true;
            // Throws ClassCastException for any activity other than a FriendsActivity.
            FriendsActivity injectable = (FriendsActivity) activity;
            ((FriendsInjectable) activity.generatedComponent()).injectFriends();
        }
    }
}
