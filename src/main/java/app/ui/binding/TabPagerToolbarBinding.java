/*
 * Holds a ConstraintLayout root with a TabLayout, a toolbar and a ViewPager2, all passed in by the
 * caller through the constructor; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cyrerio.compat.BaseToolbar;

public final class TabPagerToolbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final BaseToolbar toolbar;
    @NonNull
    public final ViewPager2 pager;

    /**
     * The constructor takes pager before tabs and toolbar, unlike the field order, so positional
     * calls must follow this list.
     */
    public TabPagerToolbarBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 pager,
                                  @NonNull TabLayout tabs, @NonNull BaseToolbar toolbar) {
        this.root = root;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
