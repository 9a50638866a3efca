package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding with no child views; only the ConstraintLayout root is kept.
 */
public final class EmptyLayoutBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;

    public EmptyLayoutBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    /**
     * Returns the only view this binding holds.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
