/*
 * Inflates activity_fragment_holder_fix_system with no parent and binds its fragment_root
 * FrameLayout inside the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

public final class FragmentHolderBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final FrameLayout fragmentRoot;

    public FragmentHolderBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout fragmentRoot) {
        this.rootLayout = rootLayout;
        this.fragmentRoot = fragmentRoot;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is unattached and the caller must place getRoot().
        View root = inflater.inflate(R.layout.activity_fragment_holder_fix_system, null, false);
        int id = R.id.fragment_root;
        FrameLayout fragmentRoot = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        // A missing fragment_root stops construction with a NullPointerException naming that
        // resource. A view of another class with that id fails on the FrameLayout cast instead.
        if (fragmentRoot == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return new FragmentHolderBinding((ConstraintLayout) root, fragmentRoot);
    }

}
