/*
 * Captures the constraint root, album compose view, list view and work type selector of one
 * inflated layout, all in a private constructor shared by bind and both inflate overloads. The
 * one-argument inflate uses no parent and does not attach. The three-argument form attaches only
 * on request, so callers that add the view themselves, as a fragment does, pass false.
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
 * Binding of fragment_mine_work (MineWorkFragment): the list of models, the work type selector over it and the album compose view. The fields carry the names MineWorkFragment reads.
 */
public final class ComposeWorkTypePanelBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ComposeView albumView;
    @NonNull public final UniListView refreshLayout;
    @NonNull public final WorkTypeSelectorFlowView workTypeSelectLayout;

    private ComposeWorkTypePanelBinding(View root) {
        // A root that is not a ConstraintLayout throws ClassCastException here, before the id
        // lookups.
        rootView = (ConstraintLayout) root;
        albumView = root.findViewById(R.id.album_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        workTypeSelectLayout = root.findViewById(R.id.work_type_select_layout);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeWorkTypePanelBinding bind(@NonNull View root) {
        return new ComposeWorkTypePanelBinding(root);
    }

    @NonNull
    public static ComposeWorkTypePanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposeWorkTypePanelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater with attachToRoot false so layout params match the
        // parent's type. Attaching happens only in the branch below, so the view is added at most
        // once.
        View root = inflater.inflate(R.layout.fragment_mine_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ComposeWorkTypePanelBinding(root);
    }
}
