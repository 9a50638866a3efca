package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;

/**
 * Binding for a toolbar above a ViewPager2, rooted at a ConstraintLayout.
 */
public final class PagerToolbarBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ViewPager2 viewPager;
    @NonNull public final BaseToolbar toolbar;

    /**
     * Order is root, pager, toolbar; each argument has its own type.
     */
    public PagerToolbarBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ViewPager2 viewPager,
            @NonNull BaseToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
