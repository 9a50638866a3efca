/*
 * Inflates one page layout without a parent and collects its background image, list view and
 * toolbar by id. It then stores them with the root constraint layout, which getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import com.cyrerio.uni.R;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.components.UniListView;

public final class ListToolbarBinding3 implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final UniListView listView;
    @NonNull public final ImageView iconImage;
    @NonNull public final BaseToolbar toolbar;

    /**
     * The first argument, named rootView, is an ImageView and becomes iconImage. The actual root
     * is the second argument.
     */
    public ListToolbarBinding3(@NonNull ImageView rootView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull BaseToolbar toolbar,
            @NonNull UniListView listView) {
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.iconImage = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

  /** The coin history page (activity_pay_flow_history). */
  @NonNull
  public static ListToolbarBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and stays detached. Each
    // findViewById result is inferred to the matching parameter type, and the root is cast to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_pay_flow_history, null, false);
    return new ListToolbarBinding3(root.findViewById(R.id.iv_bg), (ConstraintLayout) root,
        root.findViewById(R.id.toolbar), root.findViewById(R.id.list_view));
  }
}
