package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdator.app.widget.corner.LitCornerImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a user card: two corner images, a divider and four text labels.
 */
public final class UserCardBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LitCornerImageView backgroundImage;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final LitCornerImageView coverImage;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView fourthLabel;

    /**
     * The four labels share one type, so the compiler cannot catch them passed in a different
     * order.
     */
    public UserCardBinding(
            @NonNull FrameLayout rootView,
            @NonNull LitCornerImageView backgroundImage,
            @NonNull View divider,
            @NonNull TextView firstLabel,
            @NonNull TextView secondLabel,
            @NonNull LitCornerImageView coverImage,
            @NonNull TextView thirdLabel,
            @NonNull TextView fourthLabel) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.divider = divider;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.coverImage = coverImage;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
