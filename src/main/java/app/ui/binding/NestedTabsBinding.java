/*
 * Binds a NestedTabLayout over a ViewPager2 inside a ConstraintLayout. inflate creates
 * view_nested_tabs, optionally adds it to parent, and looks up the tab layout and the pager by
 * their nested_ ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrerio.core.view.NestedTabLayout;
import com.cyrerio.uni.R;

public final class NestedTabsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final NestedTabLayout tabLayout;
    @NonNull
    public final ViewPager2 pager;

    public NestedTabsBinding(@NonNull ConstraintLayout root, @NonNull NestedTabLayout tabLayout, @NonNull ViewPager2 pager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static NestedTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root and not parent; a given
        // parent only supplies layout params here.
        View view = inflater.inflate(R.layout.view_nested_tabs, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, which then needs a non-null parent.
            parent.addView(view);
        }
        return new NestedTabsBinding((ConstraintLayout) view, view.findViewById(R.id.nested_tab_layout), view.findViewById(R.id.nested_pager));
    }
}
