/*
 * Pairs a ConstraintLayout root with a FrameLayout. It has no inflate or bind, so both views must
 * be supplied to the constructor, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final FrameLayout frame;

    public FrameBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout frame) {
        this.rootLayout = rootLayout;
        this.frame = frame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
