/*
 * Keeps a constraint layout, a corner image and four text views given by the caller, so a row can
 * be filled through fields. getRoot returns the layout for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.valdator.app.widget.corner.LitCornerImageView;

public final class CornerImageStatsBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final TextView titleText;
    @NonNull public final LitCornerImageView coverImage;
    @NonNull public final TextView valueText;
    @NonNull public final TextView countText;
    @NonNull public final TextView dateText;

    /**
     * Title, value, count and date are four same-typed TextView parameters. Their position alone
     * decides which field each view fills, so a reordered call still compiles.
     */
    public CornerImageStatsBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull LitCornerImageView coverImage,
            @NonNull TextView valueText,
            @NonNull TextView countText,
            @NonNull TextView dateText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.valueText = valueText;
        this.countText = countText;
        this.dateText = dateText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
