package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;

/**
 * Holds a LinearLayout root and its toolbar.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final BaseToolbar toolbar;

    /**
     * Both views are stored as given.
     */
    public ToolbarBinding(@NonNull LinearLayout root, @NonNull BaseToolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    /**
     * Returns the LinearLayout, not the toolbar.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
