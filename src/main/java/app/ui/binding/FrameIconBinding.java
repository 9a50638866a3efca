/*
 * Keeps a relative layout root, an icon image and a content frame supplied by the caller. The
 * frame's content is set through its field, and getRoot returns the relative layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FrameIconBinding implements ViewBinding {

    @NonNull public final RelativeLayout rootLayout;
    @NonNull public final ImageView iconImage;
    @NonNull public final FrameLayout contentFrame;

    /**
     * Each argument has a different type, so a misordered call fails to compile.
     */
    public FrameIconBinding(@NonNull RelativeLayout rootLayout,
            @NonNull ImageView iconImage,
            @NonNull FrameLayout contentFrame) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.contentFrame = contentFrame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
