package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a list screen with an avatar, a RecyclerView and three text lines under one
 * ConstraintLayout.
 */
public final class RecyclerListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ImageView avatarImage;
    @NonNull public final RecyclerView listView;
    @NonNull public final TextView footerText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView titleText;

    /**
     * Order is root, avatar, list, then footer, subtitle, title; the three TextViews are
     * interchangeable to the compiler, so keep positions exact.
     */
    public RecyclerListBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView avatarImage,
            @NonNull RecyclerView listView,
            @NonNull TextView footerText,
            @NonNull TextView subtitleText,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.listView = listView;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
