package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.components.UniListView;

/**
 * Holds a LinearLayout root with a list and a toolbar.
 */
public final class ListToolbarBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final UniListView list;
    @NonNull
    public final BaseToolbar toolbar;

    /**
     * Arguments follow the field order and are stored unchanged.
     */
    public ListToolbarBinding2(@NonNull LinearLayout root, @NonNull UniListView list, @NonNull BaseToolbar toolbar) {
        this.root = root;
        this.list = list;
        this.toolbar = toolbar;
    }

    /**
     * Returns the LinearLayout passed first.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
