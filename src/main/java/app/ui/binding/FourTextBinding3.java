package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps a constraint layout and four text views supplied by the caller. Callers set each text
 * through a field, and getRoot returns the layout.
 */
public final class FourTextBinding3 implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final TextView firstText;
    @NonNull public final TextView secondText;
    @NonNull public final TextView thirdText;
    @NonNull public final TextView fourthText;

    /**
     * All four text parameters are TextViews, so the call's argument order alone maps each view to
     * first, second, third or fourth.
     */
    public FourTextBinding3(@NonNull ConstraintLayout rootLayout,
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
