/*
 * Holds typed references for a ConstraintLayout root that contains images, text views, a
 * ComposeView, a LinearLayout container, and a ViewPager2 beside a TabLayout. There is no lookup
 * code here: the caller finds the eleven children and passes them to the constructor, and the
 * class just keeps them and returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ComposeViewPagerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final ComposeView composeView3;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout container;

  /**
   * viewPager and tabLayout are stored independently. Nothing in this class connects them, so any
   * syncing of tabs to pages has to happen outside it.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView titleText;

  /**
   * Four parameters are TextViews and three are ImageViews, so the compiler cannot catch, for
   * example, titleText and infoText passed in swapped order.
   */
  public ComposeViewPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull ComposeView composeView3,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull LinearLayout container,
      @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout, @NonNull TextView infoText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.image = image;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.composeView3 = composeView3;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.container = container;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.infoText = infoText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
