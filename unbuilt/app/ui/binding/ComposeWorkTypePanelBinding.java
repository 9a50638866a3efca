package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.core.view.WorkTypeSelectorFlowView;
import com.cyrerio.uni.business.components.UniListView;

/**
 * Binding with the same view set as ComposeWorkTypeBinding: compose view, list and selector under
 * a ConstraintLayout.
 */
public final class ComposeWorkTypePanelBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ComposeView composeView;
    @NonNull public final UniListView listView;
    @NonNull public final WorkTypeSelectorFlowView workTypeSelector;

    /**
     * Order is root, compose view, list, selector; each has its own type.
     */
    public ComposeWorkTypePanelBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ComposeView composeView,
            @NonNull UniListView listView,
            @NonNull WorkTypeSelectorFlowView workTypeSelector) {
        this.rootLayout = rootLayout;
        this.composeView = composeView;
        this.listView = listView;
        this.workTypeSelector = workTypeSelector;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
