/*
 * Inflates item_setting_divider, whose root is a FrameLayout with no bound children, and can add
 * it to parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrerio.uni.R;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FrameOnlyBinding implements ViewBinding {
    @NonNull public final FrameLayout rootLayout;

    public FrameOnlyBinding(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }


    @NonNull
    public static FrameOnlyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent gives LayoutParams without attaching. addView below runs only for attachToParent
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_setting_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FrameOnlyBinding((FrameLayout) root);
    }
}
