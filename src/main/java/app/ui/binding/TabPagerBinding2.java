/*
 * Holds a ConstraintLayout page with a TabLayout, a back ImageView and a ViewPager2 named
 * container. It is built only through its constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabPagerBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ViewPager2 container;

    @NonNull
    public final TabLayout tab;

    /**
     * The ViewPager2 is the second argument, before back and tab, so the parameters do not follow
     * the field order.
     */
    public TabPagerBinding2(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 container, @NonNull ImageView back, @NonNull TabLayout tab) {
        this.rootView = rootView;
        this.container = container;
        this.back = back;
        this.tab = tab;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
