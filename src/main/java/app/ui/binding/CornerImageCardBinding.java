/*
 * Keeps a root view, a corner image and three text views supplied by the caller. The fields let
 * code fill a card without id lookups, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.valdator.app.widget.corner.LitCornerImageView;

public final class CornerImageCardBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final LitCornerImageView coverImage;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Footer, subtitle and title are all TextViews and come before the image, so a caller must
     * keep this exact order or the texts land in the wrong fields.
     */
    public CornerImageCardBinding(@NonNull View rootView, @NonNull TextView footerText,
            @NonNull TextView subtitleText, @NonNull LitCornerImageView coverImage,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
