/*
 * Binds a ConstraintLayout root holding an AdView, a toolbar and a UniListView. inflate creates
 * the layout with no parent, finds the three children by id and hands them to the constructor.
 * getRoot returns that root so the caller can place it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

import com.google.android.gms.ads.AdView;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.components.UniListView;

public final class AdListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AdView adView;
    @NonNull
    public final UniListView list;
    @NonNull
    public final BaseToolbar toolbar;

    /**
     * Parameters run ad view, toolbar, list, which differs from the field order, so positional
     * callers must follow this list.
     */
    public AdListBinding(@NonNull ConstraintLayout root, @NonNull AdView adView, @NonNull BaseToolbar toolbar,
                         @NonNull UniListView list) {
        this.root = root;
        this.adView = adView;
        this.list = list;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** The friend-request screen's layout (activity_friend_request_list). */
    @NonNull
    public static AdListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root comes back detached and the caller must add it.
        View root = inflater.inflate(R.layout.activity_friend_request_list, null, false);
        return new AdListBinding((ConstraintLayout) root,
                (AdView) ViewBindings.findChildViewById(root, R.id.ad_view),
                (BaseToolbar) ViewBindings.findChildViewById(root, R.id.toolbar),
                (UniListView) ViewBindings.findChildViewById(root, R.id.list));
    }
}
