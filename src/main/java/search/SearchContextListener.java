package search;

import android.content.Context;

import com.cyrerio.uni.business.search.Hilt_SearchActivity;
import com.cyrerio.uni.business.search.SearchActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Subclasses must be SearchContentFragment, or the cast in onAttach throws ClassCastException.
 */
public final class SearchContextListener implements OnContextAvailableListener {
  public final Hilt_SearchActivity activity;

  public SearchContextListener(Hilt_SearchActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once, as soon as a context is available.
  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before injectSearchActivity() runs, so a throwing one is never retried. The
    // component must implement SearchLoader or the cast throws.
    if (!activity.injected) {
      activity.injected = true;
      SearchLoader searchLoader = (SearchLoader) activity.generatedComponent();
      SearchActivity searchActivity = (SearchActivity) activity;
      searchLoader.injectSearchActivity();
    }
  }
}
