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

/**
 * Binding for the search list fragment layout, holding a Compose container, two horizontal menus,
 * a list and a select menu.
 */
public final class SearchListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ComposeView composeContainer;
    @NonNull public final UniHorizontalRecyclerView modelMenu;
    @NonNull public final UniHorizontalRecyclerView normalMenu;
    @NonNull public final UniListView refreshLayout;
    @NonNull public final LinearLayout selectMenu;

    public SearchListBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ComposeView composeContainer,
            @NonNull UniHorizontalRecyclerView modelMenu,
            @NonNull UniHorizontalRecyclerView normalMenu,
            @NonNull UniListView refreshLayout,
            @NonNull LinearLayout selectMenu) {
        this.rootLayout = rootLayout;
        this.composeContainer = composeContainer;
        this.modelMenu = modelMenu;
        this.normalMenu = normalMenu;
        this.refreshLayout = refreshLayout;
        this.selectMenu = selectMenu;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Inflates without attaching to parent, so the caller decides when the root is added; parent
     * may be null and is used only for layout parameters.
     */
    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        id = R.id.compose_view_container;
        // Each lookup runs only after the previous view was found, so the first missing view stops
        // the chain and leaves its id in the variable.
        ComposeView composeContainer = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (composeContainer != null) {
            id = R.id.model_menu_rv;
            UniHorizontalRecyclerView modelMenu = (UniHorizontalRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (modelMenu != null) {
                id = R.id.normal_menu_rv;
                UniHorizontalRecyclerView normalMenu = (UniHorizontalRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (normalMenu != null) {
                    id = R.id.refresh_layout;
                    UniListView refreshLayout = (UniListView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                    if (refreshLayout != null) {
                        id = R.id.select_menu_ll;
                        LinearLayout selectMenu = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                        if (selectMenu != null) {
                            // The cast assumes the layout's root element is a ConstraintLayout;
                            // any other root type throws ClassCastException here.
                            return new SearchListBinding((ConstraintLayout) root, composeContainer, modelMenu,
                                    normalMenu, refreshLayout, selectMenu);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the resource id of that
        // first missing view.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

}
