/*
 * Injects a Hilt_SearchFriendActivity once its context is available, through the activity's
 * generated component cast to SearchFriendInjector; the activity's public injected flag is the
 * shared state that stops repeats.
 */
package search;

import android.content.Context;

import com.cyrerio.uni.business.search.Hilt_SearchFriendActivity;
import com.cyrerio.uni.business.search.SearchFriendActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SearchFriendContextListener implements OnContextAvailableListener {
  public final Hilt_SearchFriendActivity activity;

  public SearchFriendContextListener(Hilt_SearchFriendActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once, as soon as a context is available.
  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      // Set before inject() runs, so an inject() that throws is not retried.
      activity.injected = true;
      // Throws ClassCastException unless the component implements SearchFriendInjector.
      SearchFriendInjector searchFriendInjector = (SearchFriendInjector) activity.generatedComponent();
      SearchFriendActivity searchFriendActivity = (SearchFriendActivity) activity;
      searchFriendInjector.inject();
    }
  }
}
