/*
 * Binds a ConstraintLayout root that holds a RecyclerView and a FrameLayout. bind is the factory:
 * it looks up selector_recycler_view, then selector_bottom_layer, and throws a
 * NullPointerException with the resource name of the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

public final class RecyclerContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The RecyclerView comes before the FrameLayout here, unlike the field order, so positional
     * arguments must follow this list.
     */
    public RecyclerContainerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds an inflated view_activity_type_selector tree (the list and the layer under it).
     */
    @NonNull
    public static RecyclerContainerBinding bind(@NonNull View rootView) {
        // The lookup starts below rootView, so the ids must name descendants, not the root itself.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.selector_recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.selector_recycler_view));
        }
        FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.selector_bottom_layer);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.selector_bottom_layer));
        }
        // The cast requires the bound root to be a ConstraintLayout; a different root type throws
        // ClassCastException even after both children were found.
        return new RecyclerContainerBinding((ConstraintLayout) rootView, recyclerView, container);
    }
}
