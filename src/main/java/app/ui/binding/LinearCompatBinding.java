/*
 * Wraps a LinearLayoutCompat so that getRoot returns it. The constructor also takes an image and a
 * text view but stores only the root, and no inflate or bind is declared.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class LinearCompatBinding implements ViewBinding {
    @NonNull public final LinearLayoutCompat rootLayout;

    public LinearCompatBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull AppCompatImageView avatar,
            @NonNull AppCompatTextView nameText) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
