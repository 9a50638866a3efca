/*
 * Binds the views of fragment_feature_list, a RelativeLayout tree with filter tabs, option lists,
 * a time row and a work type gallery. inflate builds the tree, attaches it when asked and passes
 * it to bind, which hands the root to the private constructor. The constructor then looks up every
 * child itself, so inflate and bind are the only ways to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniHorizontalRecyclerView;
import com.cyrerio.uni.business.components.UniListView;
import com.cyrerio.uni.business.feature.view.LabelSelectView;
import com.cyrerio.uni.business.feature.view.WorkTypeGalleryView;

/**
 * Views of fragment_feature_list (the store list page). The five filter tabs are headerView
 * (state), subtitleView (grade), sectionTitleView (scripts), actionView (publish) and footerView
 * (time); each opens its own option list, the time tab opens timeItemLl with "all time" (titleView)
 * and the start (captionView) and end (counterView) pickers.
 */
public final class HomeTabsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final LabelSelectView labelSelectView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final UniListView uniListView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final TextView sectionTitleView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView counterView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final UniHorizontalRecyclerView horizontalRecyclerView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView stateRecyclerView;

  @NonNull
  public final RecyclerView gradeRecyclerView;

  @NonNull
  public final RecyclerView scriptsRecyclerView;

  @NonNull
  public final RecyclerView publishRecyclerView;

  @NonNull
  public final LinearLayout timeItemLl;

  /** The gallery of work types on the store's "all" page. */
  @NonNull
  public final WorkTypeGalleryView typeGallery;

  /**
   * Private, so an instance comes only from inflate or bind. Each field is filled by findViewById
   * on the root, which searches the root and all its descendants. The lookups do not depend on one
   * another, so their order differing from the field order has no effect.
   */
  private HomeTabsBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    this.titleView = rootView.findViewById(R.id.time_all);
    this.counterView = rootView.findViewById(R.id.time_end);
    this.headerView = rootView.findViewById(R.id.filter_state);
    this.subtitleView = rootView.findViewById(R.id.filter_grade);
    this.sectionTitleView = rootView.findViewById(R.id.filter_scripts);
    this.actionView = rootView.findViewById(R.id.filter_publish);
    this.footerView = rootView.findViewById(R.id.filter_time);
    this.labelSelectView = rootView.findViewById(R.id.tabs_label_select);
    this.uniListView = rootView.findViewById(R.id.tabs_list_view);
    this.horizontalScrollView = rootView.findViewById(R.id.tabs_scroll);
    this.captionView = rootView.findViewById(R.id.time_start);
    this.horizontalRecyclerView = rootView.findViewById(R.id.tabs_horizontal_list);
    this.contentLayout = rootView.findViewById(R.id.tabs_content_layout);
    this.stateRecyclerView = rootView.findViewById(R.id.state_recycler_view);
    this.gradeRecyclerView = rootView.findViewById(R.id.grade_recycler_view);
    this.scriptsRecyclerView = rootView.findViewById(R.id.scripts_recycler_view);
    this.publishRecyclerView = rootView.findViewById(R.id.publish_recycler_view);
    // timeItemLl is the time row container, and its three text views are bound as separate fields
    // rather than reached through it.
    this.timeItemLl = rootView.findViewById(R.id.time_item_ll);
    this.typeGallery = rootView.findViewById(R.id.tabs_type_gallery);
  }

  /**
   * There is no single-argument inflate, so callers always choose a parent and the attach flag.
   * The parent only supplies layout params during inflation. When attachToParent is true the root
   * is added with addView, which throws NullPointerException on a null parent.
   */
  @NonNull
  public static HomeTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feature_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the given view to RelativeLayout, so binding a view of another type throws
   * ClassCastException before any lookup runs.
   */
  @NonNull
  public static HomeTabsBinding bind(@NonNull View rootView) {
    return new HomeTabsBinding((RelativeLayout) rootView);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
