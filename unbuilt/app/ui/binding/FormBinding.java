package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a form with two labeled inputs, two hints, a title and two images in a
 * ConstraintLayout root.
 */
public final class FormBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final TextView labelOne;
    @NonNull public final TextView labelTwo;
    @NonNull public final ImageView imageOne;
    @NonNull public final EditText inputOne;
    @NonNull public final TextView hintOne;
    @NonNull public final EditText inputTwo;
    @NonNull public final TextView hintTwo;
    @NonNull public final TextView titleText;
    @NonNull public final ImageView imageTwo;

    /**
     * Several arguments share a type, such as the TextViews and the two EditTexts, so swapping
     * them compiles; the argument order alone decides each field.
     */
    public FormBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull ImageView imageOne,
            @NonNull EditText inputOne,
            @NonNull TextView hintOne,
            @NonNull EditText inputTwo,
            @NonNull TextView hintTwo,
            @NonNull TextView titleText,
            @NonNull ImageView imageTwo) {
        this.rootLayout = rootLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.imageOne = imageOne;
        this.inputOne = inputOne;
        this.hintOne = hintOne;
        this.inputTwo = inputTwo;
        this.hintTwo = hintTwo;
        this.titleText = titleText;
        this.imageTwo = imageTwo;
    }

    /**
     * Returns the ConstraintLayout root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
