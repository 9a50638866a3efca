/*
 * Keeps a constraint layout and four text views supplied by the caller, so a statistics row is
 * filled through fields. getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class StatRowBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final TextView firstText;
    @NonNull public final TextView secondText;
    @NonNull public final TextView thirdText;
    @NonNull public final TextView fourthText;

    /**
     * The four TextView parameters share one type, so the order of the arguments alone decides
     * which field each view fills.
     */
    public StatRowBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull TextView fourthText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
