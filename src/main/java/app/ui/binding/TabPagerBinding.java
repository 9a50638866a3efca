/*
 * Holds a ConstraintLayout root with two ImageViews, a TabLayout and a ViewPager2. With no inflate
 * or bind, the caller looks up the views and passes them to the constructor in backIcon, pager,
 * closeIcon, tabs order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TabLayout tabs;

    public TabPagerBinding(@NonNull ConstraintLayout root, @NonNull ImageView backIcon, @NonNull ViewPager2 pager,
                           @NonNull ImageView closeIcon, @NonNull TabLayout tabs) {
        this.root = root;
        this.backIcon = backIcon;
        this.pager = pager;
        this.closeIcon = closeIcon;
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the ConstraintLayout root given to the constructor.
        return root;
    }

}
