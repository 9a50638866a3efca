/*
 * Binds a page of tabs, a pager and a toolbar; inflate builds the layout with no parent and passes
 * it to bind, which reads the three views straight from their ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cyrerio.compat.BaseToolbar;

public final class TabsPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The pager is the first argument but the last field assigned, so callers must follow the
   * parameter order, not the field order.
   */
  public TabsPageBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabs, @NonNull BaseToolbar toolbar) {
    this.root = root;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = pager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static TabsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_tabs_page, null, false));
  }

  @NonNull
  public static TabsPageBinding bind(@NonNull View rootView) {
    // Lookups are typed by the constructor and not null-checked: each id must exist and match its
    // view class, otherwise a ClassCastException is thrown here or the field is left null.
    return new TabsPageBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.tabs_page_pager),
        rootView.findViewById(R.id.tabs_page_tabs), rootView.findViewById(R.id.tabs_page_toolbar));
  }
}
