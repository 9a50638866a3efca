/*
 * Inflates a layout with a LinearLayout root and binds its ViewPager2, TabLayout and toolbar by
 * id. Both inflate overloads end in bind, which passes each findViewById result straight to the
 * constructor.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cyrerio.compat.BaseToolbar;

public final class ViewPagerToolbarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final BaseToolbar toolbar;

  public ViewPagerToolbarBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout tabLayout, @NonNull BaseToolbar toolbar) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root gets LayoutParams only when a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view manually, so bind always receives the
    // layout's own root. A true attachToParent needs a non-null parent.
    View view = inflater.inflate(R.layout.view_pager_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ViewPagerToolbarBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException. The lookups run in
    // the same order as the constructor parameters: view_pager, tab_layout, toolbar.
    return new ViewPagerToolbarBinding((LinearLayout) rootView, rootView.findViewById(R.id.view_pager), rootView.findViewById(R.id.tab_layout), rootView.findViewById(R.id.toolbar));
  }
}
