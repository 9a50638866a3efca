package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Binding whose only view is its FrameLayout root.
 */
public final class FrameOnlyBinding implements ViewBinding {
    @NonNull public final FrameLayout rootLayout;

    public FrameOnlyBinding(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    /**
     * Returns the FrameLayout passed to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
