/*
 * Holds a ConstraintLayout root, two inner ConstraintLayouts, a RecyclerView and a divider, all
 * supplied by the caller through the constructor; there is no inflate or bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ThreeContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout firstContainer;
    @NonNull
    public final ConstraintLayout secondContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View divider;

    /**
     * firstContainer and secondContainer share a type, so swapping them still compiles; callers
     * must keep this order.
     */
    public ThreeContainerBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout firstContainer,
                                 @NonNull ConstraintLayout secondContainer, @NonNull RecyclerView recyclerView, @NonNull View divider) {
        this.root = root;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.recyclerView = recyclerView;
        this.divider = divider;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
