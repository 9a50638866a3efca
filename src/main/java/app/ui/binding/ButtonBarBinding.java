/*
 * Holds direct references to a title text, three buttons and the constraint layout that contains
 * them, so callers reach each view through a field instead of looking it up by id. getRoot hands
 * that layout to whoever attaches the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ButtonBarBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final TextView titleText;
    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;
    @NonNull public final Button thirdButton;

    /**
     * Arguments come buttons first and root last, unlike the field order. The three Button
     * parameters share a type, so swapping two of them compiles and silently crosses their fields.
     */
    public ButtonBarBinding(@NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull Button thirdButton,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
