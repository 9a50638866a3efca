/*
 * Captures the constraint root, compose view, list view and work type selector of one inflated
 * layout, all in a private constructor that both bind and inflate feed into. The two inflate
 * overloads differ only in whether a parent is supplied, and the one-argument form inflates with
 * no parent and never attaches. Callers then read the public fields and use getRoot as the content
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.core.view.WorkTypeSelectorFlowView;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

/**
 * Binding of fragment_my_game (MyGameFragment): the list of games, the work type selector over it and a compose view for the empty state. The fields carry the names MyGameFragment reads.
 */
public final class ComposeWorkTypeBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ComposeView composeView;
    @NonNull public final UniListView refreshLayout;
    @NonNull public final WorkTypeSelectorFlowView workTypeSelectLayout;

    private ComposeWorkTypeBinding(View root) {
        // The root is cast, so a layout whose top view is not a ConstraintLayout fails here with
        // ClassCastException before any lookup runs.
        rootView = (ConstraintLayout) root;
        composeView = root.findViewById(R.id.compose_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        workTypeSelectLayout = root.findViewById(R.id.work_type_select_layout);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeWorkTypeBinding bind(@NonNull View root) {
        return new ComposeWorkTypeBinding(root);
    }

    @NonNull
    public static ComposeWorkTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the view comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposeWorkTypeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Giving the inflater the parent while attachToRoot is false lets it build layout params
        // for the parent's layout type. The view is added by hand below only when the caller asks
        // for it.
        View root = inflater.inflate(R.layout.fragment_my_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ComposeWorkTypeBinding(root);
    }
}
