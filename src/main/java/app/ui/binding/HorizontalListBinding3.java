package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.uni.business.components.UniHorizontalRecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding that exposes only its ConstraintLayout root.
 */
public final class HorizontalListBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    // Only the root view is kept; the list view is accepted but not stored.
    public HorizontalListBinding3(@NonNull ConstraintLayout rootView, @NonNull UniHorizontalRecyclerView rvTopicItem) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
