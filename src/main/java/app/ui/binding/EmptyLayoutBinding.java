/*
 * Inflates item_setting_group_divider, whose ConstraintLayout root has no bound children, and
 * optionally adds it to parent; the binding exposes only that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrerio.uni.R;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class EmptyLayoutBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;

    public EmptyLayoutBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }


    @NonNull
    public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams only, and it must be non-null when attachToParent is true
        // since addView is called on it.
        View root = inflater.inflate(R.layout.item_setting_group_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new EmptyLayoutBinding((ConstraintLayout) root);
    }
}
