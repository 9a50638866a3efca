package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.components.UniListView;

/**
 * Binding for a toolbar, an icon and a UniListView under a ConstraintLayout root.
 */
public final class ListToolbarBinding3 implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final UniListView listView;
    @NonNull public final ImageView iconImage;
    @NonNull public final BaseToolbar toolbar;

    /**
     * The first parameter, named rootView, is an ImageView stored as iconImage; getRoot returns
     * rootLayout, not this argument.
     */
    public ListToolbarBinding3(@NonNull ImageView rootView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull BaseToolbar toolbar,
            @NonNull UniListView listView) {
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.iconImage = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
