/*
 * Injects FriendRequestListActivity when the activity reports that its context is available. If
 * the activity's injected flag is still false, the listener casts the activity's generated
 * component to FriendRequestListEntryPoint and calls injectFriendRequestListActivity.
 */
package friend.request.ui;

import android.content.Context;

import com.cyrerio.uni.business.chat.friend.request.FriendRequestListActivity;
import com.cyrerio.uni.business.chat.friend.request.Hilt_FriendRequestListActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class FriendRequestListInjector implements OnContextAvailableListener {

  /**
   * The flag and component are read from this one activity, so each listener instance serves only
   * the activity it was built with.
   */
  public final Hilt_FriendRequestListActivity activity;

  public FriendRequestListInjector(Hilt_FriendRequestListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    if (!activity.injected) {
      // Set before injectFriendRequestListActivity() runs, so a re-entrant call does nothing.
      activity.injected = true;
      FriendRequestListEntryPoint entryPoint =
          (FriendRequestListEntryPoint) activity.generatedComponent();
      // Fails fast if the activity is not the expected subclass.
      FriendRequestListActivity friendRequestListActivity = (FriendRequestListActivity) activity;
      entryPoint.injectFriendRequestListActivity();
    }
  }
}
