/*
 * Wraps a single NestedScrollView, which is both the only field and the root that getRoot returns;
 * no inflate or bind is offered.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollView;

    public ScrollBinding(@NonNull NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return scrollView;
    }
}
