package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a ConstraintLayout root with six icons, a divider and a caption text.
 */
public final class ItemIconsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final ImageView fourthIcon;
    @NonNull
    public final ImageView fifthIcon;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final ImageView sixthIcon;

    /**
     * The divider is taken as a plain View, so any view type fits there; the icons are ordered by
     * position in this list.
     */
    public ItemIconsBinding(@NonNull ConstraintLayout root, @NonNull ImageView firstIcon, @NonNull View divider,
                            @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon,
                            @NonNull ImageView fifthIcon, @NonNull TextView captionText, @NonNull ImageView sixthIcon) {
        // Every argument is stored in the field of the matching name and never reassigned.
        this.root = root;
        this.firstIcon = firstIcon;
        this.divider = divider;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.captionText = captionText;
        this.sixthIcon = sixthIcon;
    }

    /**
     * Returns the ConstraintLayout passed first.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
