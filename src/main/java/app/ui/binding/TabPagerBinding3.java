package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrerio.core.view.NestedTabLayout;

/**
 * Contains: AvatarCard header + NestedTabLayout + ViewPager2.
 */
public final class TabPagerBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarCardBinding2 header;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final NestedTabLayout tabLayout;

  /**
   * No bind method exists here, so every argument must be looked up and checked for null by the
   * caller before construction.
   */
  public TabPagerBinding3(@NonNull ConstraintLayout rootView,
      @NonNull AvatarCardBinding2 header, @NonNull ViewPager2 viewPager,
      @NonNull NestedTabLayout tabLayout) {
    this.rootView = rootView;
    this.header = header;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
