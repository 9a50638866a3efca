package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for a screen pairing a TabLayout with a ViewPager2, plus a title, a caption and four
 * icons.
 */
public final class TabPagerBinding5 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView firstIconView;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final ImageView thirdIconView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final ImageView fourthIconView;

  /**
   * Four ImageView parameters and two TextView parameters repeat. A misordered call compiles but
   * attaches icons or text to the wrong positions, so the argument order must follow the field
   * order.
   */
  public TabPagerBinding5(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout tabLayout, @NonNull TextView titleView, @NonNull ImageView firstIconView,
      @NonNull ImageView secondIconView, @NonNull ImageView thirdIconView,
      @NonNull TextView captionView, @NonNull ImageView fourthIconView) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.firstIconView = firstIconView;
    this.secondIconView = secondIconView;
    this.thirdIconView = thirdIconView;
    this.captionView = captionView;
    this.fourthIconView = fourthIconView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
