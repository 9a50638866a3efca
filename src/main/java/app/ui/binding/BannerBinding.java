/*
 * Wraps a ConstraintLayout root and the Banner found under it. bind is the entry point: it looks
 * the banner up by id and, when the id is absent, fails at once with a NullPointerException that
 * names the id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.youth.banner.Banner;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    public BannerBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerBinding bind(@NonNull View rootView) {
        Banner banner = (Banner) ViewBindings.findChildViewById(rootView, com.cyrerio.uni.R.id.banner);
        if (banner == null) {
            // getResourceName turns the numeric id into its package:type/entry name, so the
            // message shows which layout id is missing rather than a bare number.
            String missingId = rootView.getResources().getResourceName(com.cyrerio.uni.R.id.banner);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast assumes the bound root is a ConstraintLayout; any other root type throws
        // ClassCastException here.
        return new BannerBinding((ConstraintLayout) rootView, banner);
    }
}
