/*
 * Inflates fragment_party_main and binds a ViewPager2 and a TabLayout under a ConstraintLayout
 * root. Both children are taken with findViewById and passed straight to the constructor, so an
 * absent id yields a null field.
 */
package app.ui.binding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyrerio.uni.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  public TabPagerBinding4(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout tabLayout) {
    this.rootLayout = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /** The party hall's pages (the rooms, for you) under their tabs. */
  @NonNull
  public static TabPagerBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so inflate hands back the new tree rather than parent; the addView below
    // attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_party_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TabPagerBinding4((ConstraintLayout) root, root.findViewById(R.id.view_pager),
        root.findViewById(R.id.tab_layout));
  }

}
