/*
 * Binds activity_creator_academy. The inflate overloads build the view tree, optionally under a
 * parent, and bind finds the tab bar, the pager, the ad banner, the toolbar, the title and the
 * icon, image and corner image views by id. bind then wraps them with the ConstraintLayout root,
 * which getRoot returns.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.valdator.app.widget.corner.LitCornerImageView;
import com.cyrerio.compat.BaseToolbar;

public final class TabbedAdPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LitCornerImageView cornerImage;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TextView title;

  /**
   * icon and image are both ImageView, so swapping them compiles. The argument order must match
   * the order in which bind passes its lookups.
   */
  public TabbedAdPageBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabs,
      @NonNull AdView adView, @NonNull TextView title, @NonNull ImageView icon,
      @NonNull ViewPager2 pager, @NonNull ImageView image, @NonNull LitCornerImageView cornerImage,
      @NonNull BaseToolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.icon = icon;
    this.image = image;
    this.cornerImage = cornerImage;
    this.pager = pager;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedAdPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached page: there is no parent, so the root gets no LayoutParams from its
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedAdPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for LayoutParams and attaches by hand afterwards. A true attachToParent
    // needs a non-null parent.
    View view = inflater.inflate(R.layout.activity_creator_academy, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TabbedAdPageBinding bind(@NonNull View rootView) {
    // Each lookup result is cast to its parameter type at the call, so a view of the wrong class
    // under an id throws ClassCastException. An id that is not found passes null without a check.
    return new TabbedAdPageBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.tabs), rootView.findViewById(R.id.ad_view), rootView.findViewById(R.id.title), rootView.findViewById(R.id.icon), rootView.findViewById(R.id.pager), rootView.findViewById(R.id.image), rootView.findViewById(R.id.corner_image), rootView.findViewById(R.id.toolbar));
  }
}
