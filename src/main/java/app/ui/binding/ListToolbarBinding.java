/*
 * Pairs a ConstraintLayout root with a UniListView and a BaseToolbar. Without inflate or bind, it
 * is built only through its constructor, which stores each view unchanged, and getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.components.UniListView;

public final class ListToolbarBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final UniListView listView;
    @NonNull public final BaseToolbar toolbar;

    public ListToolbarBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull UniListView listView,
            @NonNull BaseToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
