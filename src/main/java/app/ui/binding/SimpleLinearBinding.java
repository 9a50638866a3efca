/*
 * Wraps a LinearLayout so that getRoot returns it. The constructor also accepts an image and a
 * text view but stores only the root, and no inflate or bind is declared.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class SimpleLinearBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    public SimpleLinearBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView avatar,
            @NonNull TextView nameText) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
