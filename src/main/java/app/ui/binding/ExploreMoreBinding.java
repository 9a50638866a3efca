/*
 * Inflates activity_explore_more and binds its UniListView and BaseToolbar under a LinearLayout
 * root. inflate passes null as parent, so the root gets no container layout params and is left
 * unattached for the caller to add. A missing child ends in a NullPointerException that names that
 * child's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

public final class ExploreMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Filled from the view with id refresh_layout, not from an id named after the list.
   */
  @NonNull
  public final UniListView listView;

  @NonNull
  public final BaseToolbar toolbar;

  public ExploreMoreBinding(@NonNull LinearLayout rootView, @NonNull UniListView listView,
      @NonNull BaseToolbar toolbar) {
    this.rootLayout = rootView;
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ExploreMoreBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_explore_more, null, false);
    // Tracks the id being looked up so the throw below can name whichever one was absent; with no
    // toolbar, it ends as R.id.toolbar.
    int viewId;
    // Leaving this block means a required child view is missing.
    missingId: {
      viewId = R.id.refresh_layout;
      UniListView refreshLayout = (UniListView) ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      viewId = R.id.toolbar;
      BaseToolbar toolbar = (BaseToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a root that is not a
      // LinearLayout throws ClassCastException.
      return new ExploreMoreBinding((LinearLayout) rootView, refreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
