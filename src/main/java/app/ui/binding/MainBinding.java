/*
 * Binds activity_bud_more_list, a CoordinatorLayout tree with a banner AdView, a toolbar, text
 * views, image views and a ViewPager2. The one-argument inflate forwards to the three-argument
 * one, which inflates the tree, attaches it when asked and calls bind. bind also serves an already
 * inflated root and fills all nine child fields by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.valdator.app.widget.corner.LitCornerImageView;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LitCornerImageView cornerImageView;

  @NonNull
  public final ImageView firstIconView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final AppCompatTextView tabTitleView;

  @NonNull
  public final ViewPager2 viewPager;

  public MainBinding(@NonNull CoordinatorLayout rootView, @NonNull AdView adView,
      @NonNull LinearLayout contentLayout, @NonNull LitCornerImageView cornerImageView,
      @NonNull ImageView firstIconView, @NonNull AppCompatTextView titleView,
      @NonNull ImageView secondIconView, @NonNull BaseToolbar toolbar,
      @NonNull AppCompatTextView tabTitleView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adView = adView;
    this.contentLayout = contentLayout;
    this.cornerImageView = cornerImageView;
    this.firstIconView = firstIconView;
    this.titleView = titleView;
    this.secondIconView = secondIconView;
    this.toolbar = toolbar;
    this.tabTitleView = tabTitleView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Inflates activity_bud_more_list.xml (BudMoreListActivity). */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so parent only supplies layout params. addView attaches
    // the root afterwards when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_bud_more_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Ids map to fields by position: banner_ad_view to adView, btn_remixed_model to contentLayout,
    // iv_cover to cornerImageView, iv_cover_shadow to firstIconView, iv_original to titleView,
    // iv_question to secondIconView, tool_bar to toolbar, tv_title to tabTitleView and view_pager
    // to viewPager. findViewById is generic, so each result is cast to its parameter type, and a
    // view of the wrong class fails here with ClassCastException.
    return new MainBinding((CoordinatorLayout) rootView, rootView.findViewById(R.id.banner_ad_view),
        rootView.findViewById(R.id.btn_remixed_model), rootView.findViewById(R.id.iv_cover),
        rootView.findViewById(R.id.iv_cover_shadow), rootView.findViewById(R.id.iv_original),
        rootView.findViewById(R.id.iv_question), rootView.findViewById(R.id.tool_bar),
        rootView.findViewById(R.id.tv_title), rootView.findViewById(R.id.view_pager));
  }
}
