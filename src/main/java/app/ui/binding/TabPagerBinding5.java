package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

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

  @NonNull
  public static TabPagerBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding5 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.first_icon_view;
      ImageView firstIconView = ViewBindings.findChildViewById(rootView, id);
      if (firstIconView == null) {
        break missingId;
      }

      id = R.id.second_icon_view;
      ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = R.id.third_icon_view;
      ImageView thirdIconView = ViewBindings.findChildViewById(rootView, id);
      if (thirdIconView == null) {
        break missingId;
      }

      id = R.id.caption_view;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.fourth_icon_view;
      ImageView fourthIconView = ViewBindings.findChildViewById(rootView, id);
      if (fourthIconView == null) {
        break missingId;
      }

      return new TabPagerBinding5((ConstraintLayout) rootView, viewPager, tabLayout, titleView, firstIconView, secondIconView, thirdIconView, captionView, fourthIconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
