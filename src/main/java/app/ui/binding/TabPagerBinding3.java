/*
 * Inflates a page made of a ConstraintLayout root, an included card wrapped in an
 * AvatarCardBinding2, a NestedTabLayout and a ViewPager2. inflate inflates detached and optionally
 * adds the root to parent. It then wraps the included card and finds the pager and tabs by id
 * before building the binding.
 */
package app.ui.binding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyrerio.uni.R;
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

  /**
   * Filled from the constructor's header argument; the field and the parameter have different
   * names but hold the same binding.
   */
  @NonNull
  public final AvatarCardBinding2 myParty;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final NestedTabLayout tabLayout;

  public TabPagerBinding3(@NonNull ConstraintLayout rootView,
      @NonNull AvatarCardBinding2 header, @NonNull ViewPager2 viewPager,
      @NonNull NestedTabLayout tabLayout) {
    this.rootView = rootView;
    this.myParty = header;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The hall's room-list page: the user's own room card over the tabs and their pages. */
  @NonNull
  public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_party_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Arguments are evaluated left to right, so AvatarCardBinding2.bind runs on the my_party view
    // before the pager and tabs are looked up.
    return new TabPagerBinding3((ConstraintLayout) root, AvatarCardBinding2.bind(root.findViewById(R.id.my_party)),
        root.findViewById(R.id.view_pager), root.findViewById(R.id.tab_layout));
  }

}
