/*
 * Inflates fragment_search_list and binds five children under its ConstraintLayout root: a
 * ComposeView, two UniHorizontalRecyclerViews, a UniListView and a LinearLayout. The two-argument
 * inflate does the inflating and checked lookups. The three-argument one calls it and attaches
 * afterwards, so it never attaches a tree with a missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniHorizontalRecyclerView;
import com.cyrerio.uni.business.components.UniListView;

public final class SearchListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ComposeView composeViewContainer;
    @NonNull public final UniHorizontalRecyclerView modelMenuRv;
    @NonNull public final UniHorizontalRecyclerView normalMenuRv;
    @NonNull public final UniListView refreshLayout;
    @NonNull public final LinearLayout selectMenuLl;

    public SearchListBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ComposeView composeViewContainer,
            @NonNull UniHorizontalRecyclerView modelMenuRv,
            @NonNull UniHorizontalRecyclerView normalMenuRv,
            @NonNull UniListView refreshLayout,
            @NonNull LinearLayout selectMenuLl) {
        this.rootLayout = rootLayout;
        this.composeViewContainer = composeViewContainer;
        this.modelMenuRv = modelMenuRv;
        this.normalMenuRv = normalMenuRv;
        this.refreshLayout = refreshLayout;
        this.selectMenuLl = selectMenuLl;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Inflates and adds the root to parent when attachToParent is true.
     */
    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Binding comes first, so a missing view throws before parent is touched. parent must be
        // non-null when attachToParent is true.
        SearchListBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent) {
        // parent lends LayoutParams and is never attached to in this overload.
        View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        id = R.id.compose_view_container;
        // The lookups nest, so each runs only when the one before found its view. id is set just
        // before each lookup, so the throw below names the first that came back null.
        ComposeView composeViewContainer = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (composeViewContainer != null) {
            id = R.id.model_menu_rv;
            UniHorizontalRecyclerView modelMenuRv = (UniHorizontalRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (modelMenuRv != null) {
                id = R.id.normal_menu_rv;
                // For example, with compose_view_container and model_menu_rv present but
                // normal_menu_rv missing, id is R.id.normal_menu_rv, and refresh_layout and
                // select_menu_ll are never searched.
                UniHorizontalRecyclerView normalMenuRv = (UniHorizontalRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (normalMenuRv != null) {
                    id = R.id.refresh_layout;
                    UniListView refreshLayout = (UniListView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                    if (refreshLayout != null) {
                        id = R.id.select_menu_ll;
                        LinearLayout selectMenuLl = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                        if (selectMenuLl != null) {
                            // Reached only when all five views were found; the root cast to
                            // ConstraintLayout comes last.
                            return new SearchListBinding((ConstraintLayout) root, composeViewContainer, modelMenuRv,
                                    normalMenuRv, refreshLayout, selectMenuLl);
                        }
                    }
                }
            }
        }
        // Every null path falls through to here; the return above is the only other way out of the
        // nested checks.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

}
