/*
 * Inflates one selection page and binds its linear root, the side bar with its tips view, a
 * recycler list and a toolbar. The single inflate method inflates detached and then checks each
 * required child by id. It throws naming the first missing id, so the binding is built only when
 * all four exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

public final class SideBarListBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    /**
     * The tips view and side bar come from the QuickSideBar library. The caller pairs them with
     * the recycler list.
     */
    @NonNull public final QuickSideBarTipsView tipsView;
    @NonNull public final QuickSideBarView sideBarView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final BaseToolbar toolbar;

    public SideBarListBinding(@NonNull LinearLayout rootLayout,
            @NonNull QuickSideBarTipsView tipsView,
            @NonNull QuickSideBarView sideBarView,
            @NonNull RecyclerView recyclerView,
            @NonNull BaseToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.tipsView = tipsView;
        this.sideBarView = sideBarView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SideBarListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and stays
        // detached.
        View root = inflater.inflate(R.layout.activity_country_select, null, false);
        // Set before each lookup. After a break it names the view that failed.
        int id;
        missingId: {
            id = R.id.tips_view;
            QuickSideBarTipsView tipsView = ViewBindings.findChildViewById(root, id);
            if (tipsView == null) {
                break missingId;
            }
            id = R.id.side_bar_view;
            QuickSideBarView sideBarView = ViewBindings.findChildViewById(root, id);
            if (sideBarView == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            // Reached only when all four lookups found a view. The root must be a LinearLayout, or
            // the cast throws ClassCastException.
            return new SideBarListBinding((LinearLayout) root, tipsView, sideBarView, recyclerView, toolbar);
        }
        // Example: with no toolbar child, id is R.id.toolbar and the message ends with its
        // resource name, package:id/toolbar.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
