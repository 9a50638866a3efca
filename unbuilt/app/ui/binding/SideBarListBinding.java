package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.cyrerio.compat.BaseToolbar;

/**
 * Binding for a toolbar, a RecyclerView and a quick side bar with its tips view, all inside a
 * LinearLayout root.
 */
public final class SideBarListBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final QuickSideBarTipsView tipsView;
    @NonNull public final QuickSideBarView sideBarView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final BaseToolbar toolbar;

    /**
     * The tips view is passed before the side bar view; both are distinct types, so a swap fails
     * to compile.
     */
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
}
