/*
 * Pairs a ConstraintLayout root with a UniListView. With no inflate or bind, the caller finds both
 * views and passes them to the constructor, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;

public final class ListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final UniListView list;

    public ListBinding(@NonNull ConstraintLayout root, @NonNull UniListView list) {
        this.root = root;
        this.list = list;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
