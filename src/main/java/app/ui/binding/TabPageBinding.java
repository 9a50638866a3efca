/*
 * Holds the pager, tabs and toolbar of one ConstraintLayout page; it is built only through its
 * constructor, with views the caller has found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cyrerio.compat.BaseToolbar;

public final class TabPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * Views are stored as given with no checks, and nothing here links the tabs to the pager.
   */
  public TabPageBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout tabs, @NonNull BaseToolbar toolbar) {
    this.root = root;
    this.viewPager = viewPager;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
