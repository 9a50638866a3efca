package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds one image and two text views in a ConstraintLayout root.
 */
public final class ImageTextBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ImageView image;
    @NonNull public final TextView primaryText;
    @NonNull public final TextView secondaryText;

    public ImageTextBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView image,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * Returns the ConstraintLayout root given to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
