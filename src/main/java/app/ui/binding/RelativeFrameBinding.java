/*
 * Keeps a relative root, a content frame, a title text and a footer layout for a framed page.
 * getRoot returns the relative layout as the attach point.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RelativeFrameBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootLayout;
    @NonNull public final FrameLayout contentFrame;
    @NonNull public final TextView titleText;
    @NonNull public final RelativeLayout footerLayout;

    /**
     * Several arguments share a type, TextView and RelativeLayout among them, so callers must keep
     * this exact order.
     */
    public RelativeFrameBinding(@NonNull RelativeLayout rootLayout,
            @NonNull TextView headerText,
            @NonNull FrameLayout contentFrame,
            @NonNull TextView titleText,
            @NonNull RelativeLayout footerLayout,
            @NonNull TextView footerTitleText) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The frame, title and footer sit under this root and are reached only through the fields.
        return rootLayout;
    }
}
