/*
 * Inflates R.layout.activity_playing_friend_list with no parent and binds its BaseToolbar,
 * SmartRefreshLayout and RecyclerView under a LinearLayout root. The single inflate method does
 * the lookups itself, each followed by its own check that throws a NullPointerException naming the
 * missing id. The first absent view, in the order toolbar, refresh layout, list, stops
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyrerio.compat.BaseToolbar;

public final class RefreshListBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * The argument order (list, refresh layout, toolbar) is the reverse of the lookup order in
   * inflate; the three types differ, so a misordered call does not compile.
   */
  public RefreshListBinding2(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull BaseToolbar toolbar) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates activity_playing_friend_list: the toolbar and the refreshable list under it. */
  @NonNull
  public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_* attributes on the root are not turned into LayoutParams.
    View rootView = inflater.inflate(R.layout.activity_playing_friend_list, null, false);
    BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.playing_friends_toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.playing_friends_toolbar));
    }
    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.playing_friends_refresh);
    if (refreshLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.playing_friends_refresh));
    }
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.playing_friends_list);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.playing_friends_list));
    }
    // Reached only after all three checks passed; the root must itself be a LinearLayout for this
    // cast to succeed.
    return new RefreshListBinding2((LinearLayout) rootView, recyclerView, refreshLayout, toolbar);
  }
}
