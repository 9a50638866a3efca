/*
 * Inflates activity_brila_rix or wraps a view already inflated from it, and holds the root
 * LinearLayout with the title bar, the tab strip and the pager under it. Both inflate overloads
 * end in bind, which hands the root to the constructor. The constructor looks up each child once
 * by id, so callers afterwards read the fields directly.
 */
package com.cyrerio.uni.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of activity_brila_rix: the "add a work" picker's title bar, its source tabs and their pages.
 */
public final class ActivityBrilaRixBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TabLayout featureTab;

  @NonNull
  public final ViewPager2 featurePager;

  /**
   * Lookups happen here rather than in bind, so every path that builds a binding runs the same
   * three findViewById calls on the root.
   */
  private ActivityBrilaRixBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.featureTab = rootView.findViewById(R.id.feature_tab);
    this.featurePager = rootView.findViewById(R.id.feature_pager);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrilaRixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrilaRixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root afterwards lets a non-null parent supply layout params
    // during inflation without attaching it; the one-argument overload passes a null parent.
    View root = inflater.inflate(R.layout.activity_brila_rix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrilaRixBinding bind(@NonNull View rootView) {
    // The cast needs a LinearLayout root; any other view type fails with ClassCastException before
    // any lookup runs.
    return new ActivityBrilaRixBinding((LinearLayout) rootView);
  }
}
