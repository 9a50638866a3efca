/*
 * Binds an existing view tree holding a detail text, an icon and a title under a ConstraintLayout
 * root; it offers only bind, so the caller inflates the tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

public final class DetailItemBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final TextView detailText;
    @NonNull public final ImageView icon;
    @NonNull public final TextView titleText;

    /**
     * Parameters arrive as icon, detail, title, root, an order unlike the fields', and positional
     * callers must follow this one.
     */
    public DetailItemBinding(
            @NonNull ImageView icon,
            @NonNull TextView detailText,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.detailText = detailText;
        this.icon = icon;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DetailItemBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.detail;
        // Each lookup runs only if the previous one succeeded, and id is reassigned before each.
        // When any result is null, control falls through to the throw with id on that view; for
        // example, a missing icon reports R.id.icon.
        TextView detailText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (detailText != null) {
            id = com.cyrerio.uni.R.id.icon;
            ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = com.cyrerio.uni.R.id.title;
                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    return new DetailItemBinding(icon, detailText, titleText, (ConstraintLayout) rootView);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

}
