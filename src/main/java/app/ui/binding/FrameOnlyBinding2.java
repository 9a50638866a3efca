/*
 * Wraps a FrameLayout as the only stored view and returns it from getRoot, so code that needs
 * anything inside the frame must find it itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FrameOnlyBinding2 implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;

    public FrameOnlyBinding2(@NonNull FrameLayout rootFrame, @NonNull TextView emptyText,
            @NonNull TextView progressBar) {
        this.rootFrame = rootFrame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }
}
