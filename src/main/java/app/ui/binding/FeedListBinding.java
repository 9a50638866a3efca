/*
 * Inflates fragment_feed_list and binds its refresh_layout child as a UniListView under a
 * ConstraintLayout root. The three-argument inflate delegates to the two-argument one, then
 * attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

public final class FeedListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final UniListView refreshLayout;

    public FeedListBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull UniListView refreshLayout) {
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /** As inflate(inflater, parent), then adds the root to parent when attachToParent is set. */
    @NonNull
    public static FeedListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The lookup runs first, so a missing refresh_layout throws before anything is added to
        // parent. addView needs a non-null parent when attachToParent is true.
        FeedListBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.rootLayout);
        }
        return binding;
    }

    @NonNull
    public static FeedListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent) {
        // parent only shapes LayoutParams here; this overload never attaches, so its result must
        // be added by the caller or by the other overload.
        View root = inflater.inflate(R.layout.fragment_feed_list, parent, false);
        int id = R.id.refresh_layout;
        UniListView refreshLayout = (UniListView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        // An absent refresh_layout gives null here and ends with a NullPointerException naming
        // that resource.
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return new FeedListBinding((ConstraintLayout) root, refreshLayout);
    }

}
