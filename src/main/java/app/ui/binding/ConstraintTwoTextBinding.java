/*
 * Keeps a constraint layout and two text views handed in by the caller, returning the layout as
 * the binding root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintTwoTextBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final TextView firstText;
    @NonNull public final TextView secondText;

    /**
     * Only stores its arguments. The two TextView parameters share a type, so their order decides
     * which field each view lands in.
     */
    public ConstraintTwoTextBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
