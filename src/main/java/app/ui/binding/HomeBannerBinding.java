/*
 * Keeps a constraint root, a banner, thirteen constraint sections, a divider and an icon image,
 * all passed in by the caller. The section fields let code set up a fixed grid of entries under
 * the banner without id lookups. getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.youth.banner.Banner;

public final class HomeBannerBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final Banner bannerView;
    @NonNull public final ConstraintLayout sectionOne;
    @NonNull public final ConstraintLayout sectionTwo;
    @NonNull public final ConstraintLayout sectionThree;
    @NonNull public final ConstraintLayout sectionFour;
    @NonNull public final ConstraintLayout sectionFive;
    @NonNull public final ConstraintLayout sectionSix;
    @NonNull public final ConstraintLayout sectionSeven;
    @NonNull public final ConstraintLayout sectionEight;
    @NonNull public final ConstraintLayout sectionNine;
    @NonNull public final ConstraintLayout sectionTen;
    @NonNull public final ConstraintLayout sectionEleven;
    @NonNull public final ConstraintLayout sectionTwelve;
    @NonNull public final ConstraintLayout sectionThirteen;
    @NonNull public final View dividerView;
    @NonNull public final ImageView iconImage;

    /**
     * The order here is not the field order: dividerView comes after sectionTwo and iconImage
     * after sectionThree. Fourteen parameters, the root and thirteen sections, are
     * ConstraintLayouts, so a shifted argument compiles and binds a section to the wrong field.
     * Count positions carefully when changing a call.
     */
    public HomeBannerBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull Banner bannerView,
            @NonNull ConstraintLayout sectionOne,
            @NonNull ConstraintLayout sectionTwo,
            @NonNull View dividerView,
            @NonNull ConstraintLayout sectionThree,
            @NonNull ImageView iconImage,
            @NonNull ConstraintLayout sectionFour,
            @NonNull ConstraintLayout sectionFive,
            @NonNull ConstraintLayout sectionSix,
            @NonNull ConstraintLayout sectionSeven,
            @NonNull ConstraintLayout sectionEight,
            @NonNull ConstraintLayout sectionNine,
            @NonNull ConstraintLayout sectionTen,
            @NonNull ConstraintLayout sectionEleven,
            @NonNull ConstraintLayout sectionTwelve,
            @NonNull ConstraintLayout sectionThirteen) {
        this.rootLayout = rootLayout;
        this.bannerView = bannerView;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.dividerView = dividerView;
        this.sectionThree = sectionThree;
        this.iconImage = iconImage;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.sectionSeven = sectionSeven;
        this.sectionEight = sectionEight;
        this.sectionNine = sectionNine;
        this.sectionTen = sectionTen;
        this.sectionEleven = sectionEleven;
        this.sectionTwelve = sectionTwelve;
        this.sectionThirteen = sectionThirteen;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Banner, sections, divider and icon are reached only through fields. This root is the
        // single view a host attaches.
        return rootLayout;
    }
}
