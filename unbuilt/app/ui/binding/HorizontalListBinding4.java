package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.cyrerio.uni.business.components.UniHorizontalRecyclerView;

/**
 * Holds an ad, its container, a horizontal list and three icons.
 */
public final class HorizontalListBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final UniHorizontalRecyclerView horizontalList;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ConstraintLayout panel;

  /**
   * The icons are passed as one, two, three, but the fields are declared one, three, two. All
   * three are ImageViews, so a swap compiles unnoticed; the root and panel share a type too.
   */
  public HorizontalListBinding4(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull FrameLayout adContainer, @NonNull ConstraintLayout panel,
      @NonNull UniHorizontalRecyclerView horizontalList, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree) {
    this.rootView = rootView;
    this.adView = adView;
    this.adContainer = adContainer;
    this.horizontalList = horizontalList;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.panel = panel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
