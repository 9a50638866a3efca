/*
 * Keeps a DetailBlockView root with an avatar image and four text views passed in by the caller.
 * Because the root is the custom view itself, getRoot returns that DetailBlockView, and callers
 * can use it both as the attach point and for its own behaviour.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.valdator.app.widget.corner.LitCornerImageView;
import com.cyrerio.uni.business.home.view.DetailBlockView;

public final class DetailBlockBinding implements ViewBinding {
    @NonNull public final DetailBlockView rootView;
    @NonNull public final LitCornerImageView avatarImage;
    @NonNull public final TextView bioText;
    @NonNull public final TextView ageText;
    @NonNull public final TextView nameText;
    @NonNull public final TextView cityText;

    /**
     * Bio, age, name and city are four TextView parameters of one type. Passing them out of order
     * compiles but crosses the fields.
     */
    public DetailBlockBinding(@NonNull DetailBlockView rootView,
            @NonNull LitCornerImageView avatarImage,
            @NonNull TextView bioText,
            @NonNull TextView ageText,
            @NonNull TextView nameText,
            @NonNull TextView cityText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.bioText = bioText;
        this.ageText = ageText;
        this.nameText = nameText;
        this.cityText = cityText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
