/*
 * Keeps a root view, a corner image and two text views that the caller supplies, and returns the
 * root from getRoot for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.valdator.app.widget.corner.LitCornerImageView;

public final class CornerCardBinding2 implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final LitCornerImageView coverImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * The subtitle precedes the cover image in the parameter list, while the fields list the image
     * first. The two TextView arguments can be swapped without a compile error.
     */
    public CornerCardBinding2(@NonNull View rootView, @NonNull TextView subtitleText,
            @NonNull LitCornerImageView coverImage, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
