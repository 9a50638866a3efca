/*
 * Gives a constraint root, a ViewPager2 and a toolbar for a single layout. The inflate overloads
 * funnel into bind, which checks each required child by id and throws on the first one missing.
 * getRoot returns the root that the host attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;

public final class PagerToolbarBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ViewPager2 viewPager;
    @NonNull public final BaseToolbar toolbar;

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

    @NonNull
    public static PagerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false. Attaching is done by
        // hand only when requested.
        View root = inflater.inflate(R.layout.activity_image_browse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Going through bind means an inflated layout missing either child fails right here with
        // the missing id named.
        return bind(root);
    }

    @NonNull
    public static PagerToolbarBinding bind(@NonNull View rootView) {
        // Records the id being searched, so the message after a break names the view that was
        // absent.
        int id;
        missingId: {
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when both lookups found a view. The root is cast, so a
            // non-ConstraintLayout root throws ClassCastException.
            return new PagerToolbarBinding((ConstraintLayout) rootView, viewPager, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
