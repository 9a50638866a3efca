/*
 * Holds a card layout's views: a FrameLayout root, two LitCornerImageView images, a divider and
 * four text labels. bind finds the seven children through nested null checks and returns only when
 * every lookup succeeds; otherwise it throws once, with the resource name of the id it stopped on.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdator.app.widget.corner.LitCornerImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

public final class UserCardBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LitCornerImageView backgroundImage;

    /**
     * Typed as plain View, so any view class under the divider id is accepted.
     */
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
     * The arguments follow the field order: root, background image, divider, first and second
     * labels, cover image, third and fourth labels.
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

    /** Looks the card's views up in an inflated view_album_share_message (for AlbumShareMessageProvider). */
    @NonNull
    public static UserCardBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and is left at the first id that came back null. For
        // example, if background_image and divider are found but first_label is not, the throw
        // names first_label and the later ids are never looked up.
        int id = R.id.background_image;
        LitCornerImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
        if (backgroundImage != null) {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.first_label;
                TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
                if (firstLabel != null) {
                    id = R.id.second_label;
                    TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                    if (secondLabel != null) {
                        id = R.id.cover_image;
                        LitCornerImageView coverImage = ViewBindings.findChildViewById(rootView, id);
                        if (coverImage != null) {
                            id = R.id.third_label;
                            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
                            if (thirdLabel != null) {
                                id = R.id.fourth_label;
                                TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
                                if (fourthLabel != null) {
                                    // The root cast requires a FrameLayout at the top of the bound
                                    // tree; any other root type throws ClassCastException after
                                    // all seven children were found.
                                    return new UserCardBinding((FrameLayout) rootView, backgroundImage, divider, firstLabel,
                                            secondLabel, coverImage, thirdLabel, fourthLabel);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since the innermost branch returns.
        // getResourceName gives the package:type/entry form of that id.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

}
