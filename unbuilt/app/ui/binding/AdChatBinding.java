package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.cyrerio.uni.business.chat.widget.ActivityTypeSelectorView;

/**
 * Holds a dialog-style layout with background, close button, title, type selector, an ad view and
 * its container in a ConstraintLayout root.
 */
public final class AdChatBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ImageView backgroundImage;
    @NonNull public final ImageView closeButton;
    @NonNull public final TextView titleText;
    @NonNull public final ActivityTypeSelectorView typeSelector;
    /**
     * The ad view is a Google Mobile Ads view held by reference; this binding neither loads nor
     * destroys it.
     */
    @NonNull public final AdView adView;
    @NonNull public final ImageView iconImage;
    @NonNull public final FrameLayout adContainer;

    /**
     * Three ImageView arguments share one type, so their order alone decides which field gets
     * which view.
     */
    public AdChatBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView backgroundImage,
            @NonNull ImageView closeButton,
            @NonNull TextView titleText,
            @NonNull ActivityTypeSelectorView typeSelector,
            @NonNull AdView adView,
            @NonNull ImageView iconImage,
            @NonNull FrameLayout adContainer) {
        this.rootLayout = rootLayout;
        this.backgroundImage = backgroundImage;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.typeSelector = typeSelector;
        this.adView = adView;
        this.iconImage = iconImage;
        this.adContainer = adContainer;
    }

    /**
     * Returns the root, which contains the ad container and all other views.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
