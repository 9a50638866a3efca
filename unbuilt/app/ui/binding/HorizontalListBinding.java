package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniHorizontalRecyclerView;

/**
 * Pairs a ConstraintLayout root with a single horizontal list; both references are fixed at
 * construction.
 */
public final class HorizontalListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final UniHorizontalRecyclerView horizontalList;

    public HorizontalListBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull UniHorizontalRecyclerView horizontalList) {
        this.rootLayout = rootLayout;
        this.horizontalList = horizontalList;
    }

    /**
     * Returns the root layout, which is the view to add to a parent.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
