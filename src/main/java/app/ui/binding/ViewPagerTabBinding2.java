/*
 * Holds a ConstraintLayout root, a ViewPager2 and a TabLayout, all passed in by the caller. The
 * class only stores them and returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ViewPagerTabBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nothing in this class links this pager to tabLayout, so tab-to-page syncing has to be set up
   * by the code using the binding.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 rcView;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  public ViewPagerTabBinding2(@NonNull ConstraintLayout rootView,
      @NonNull androidx.viewpager2.widget.ViewPager2 rcView,
      @NonNull com.google.android.material.tabs.TabLayout tabLayout) {
    this.rootView = rootView;
    this.rcView = rcView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
