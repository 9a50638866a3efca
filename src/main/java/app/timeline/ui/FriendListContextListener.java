/*
 * Injects a Hilt_FriendListActivity's members once, when its context becomes available, by casting
 * the activity's generated component to FriendListEntryPoint.
 */
package app.timeline.ui;

import android.content.Context;

import com.cyrerio.uni.business.timeline.Hilt_FriendListActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class FriendListContextListener implements OnContextAvailableListener {

    public final Hilt_FriendListActivity activity;

    public FriendListContextListener(Hilt_FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context base) {
        // The flag lives on the activity and is set before injecting, so any later context
        // callback skips injection.
        if (!activity.injected) {
            activity.injected = true;

            ((FriendListEntryPoint) activity.generatedComponent()).inject();
        }
    }

}
