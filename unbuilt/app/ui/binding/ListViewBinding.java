package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;

/**
 * Pairs a ConstraintLayout root with one list view; no lookup happens here, callers supply both
 * views.
 */
public final class ListViewBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final UniListView listView;

    public ListViewBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull UniListView listView) {
        this.rootLayout = rootLayout;
        this.listView = listView;
    }

    /**
     * Returns the ConstraintLayout root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
