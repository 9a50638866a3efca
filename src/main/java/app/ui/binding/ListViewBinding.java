package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

/**
 * Pairs a ConstraintLayout root with one list view.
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
     * Inflates the one-list layout (the feed list's: a ConstraintLayout holding one UniListView),
     * adding its root to parent when attachToParent is set.
     */
    @NonNull
    public static ListViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_feed_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ListViewBinding((ConstraintLayout) root, (UniListView) root.findViewById(R.id.refresh_layout));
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
