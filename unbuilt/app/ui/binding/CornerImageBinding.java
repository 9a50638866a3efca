package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

import com.valdator.app.widget.corner.LitCornerImageView;

/**
 * Holds a button, a corner image and a label inside a LinearLayoutCompat root.
 */
public final class CornerImageBinding implements ViewBinding {
    @NonNull public final LinearLayoutCompat rootLayout;
    @NonNull public final Button actionButton;
    @NonNull public final LitCornerImageView cornerImage;
    @NonNull public final AppCompatTextView labelText;

    /**
     * Each argument has a distinct type, so a wrong order fails to compile except for the root.
     */
    public CornerImageBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull Button actionButton,
            @NonNull LitCornerImageView cornerImage,
            @NonNull AppCompatTextView labelText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.cornerImage = cornerImage;
        this.labelText = labelText;
    }

    /**
     * Returns the LinearLayoutCompat root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
