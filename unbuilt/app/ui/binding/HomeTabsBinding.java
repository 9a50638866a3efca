package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniHorizontalRecyclerView;
import com.cyrerio.uni.business.components.UniListView;
import com.cyrerio.uni.business.feature.view.LabelSelectView;

/**
 * Holds typed references to the views of one inflated layout, so callers avoid repeated lookups.
 * Every field is final and non-null, so a binding is only built once all views exist.
 */
public final class HomeTabsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final LabelSelectView labelSelectView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final UniListView uniListView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final TextView sectionTitleView;

  @NonNull
  public final RecyclerView thirdRecyclerView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView counterView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final RecyclerView fourthRecyclerView;

  @NonNull
  public final UniHorizontalRecyclerView horizontalRecyclerView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The parameters follow the field order exactly, and several share a type. Swapping two TextView
   * or RecyclerView arguments compiles but wires the wrong views.
   */
  public HomeTabsBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull RecyclerView firstRecyclerView,
      @NonNull LabelSelectView labelSelectView, @NonNull TextView headerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull UniListView uniListView,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull TextView sectionTitleView,
      @NonNull RecyclerView thirdRecyclerView, @NonNull TextView captionView,
      @NonNull TextView counterView, @NonNull TextView actionView,
      @NonNull RecyclerView fourthRecyclerView,
      @NonNull UniHorizontalRecyclerView horizontalRecyclerView, @NonNull TextView footerView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.firstRecyclerView = firstRecyclerView;
    this.labelSelectView = labelSelectView;
    this.headerView = headerView;
    this.secondRecyclerView = secondRecyclerView;
    this.uniListView = uniListView;
    this.horizontalScrollView = horizontalScrollView;
    this.sectionTitleView = sectionTitleView;
    this.thirdRecyclerView = thirdRecyclerView;
    this.captionView = captionView;
    this.counterView = counterView;
    this.actionView = actionView;
    this.fourthRecyclerView = fourthRecyclerView;
    this.horizontalRecyclerView = horizontalRecyclerView;
    this.footerView = footerView;
    this.contentLayout = contentLayout;
  }

  /**
   * Returns the top-level RelativeLayout, which is what a caller attaches to a window or parent.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
