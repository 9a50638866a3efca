/*
 * Inflates R.layout.activity_world_select with no parent and, in one step, binds the BaseToolbar,
 * the title TextView and the UniListView under its ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final UniListView listView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TextView titleView;

  public ToolbarListBinding(@NonNull ConstraintLayout root, @NonNull BaseToolbar toolbar,
      @NonNull TextView titleView, @NonNull UniListView listView) {
    this.root = root;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Each findViewById result takes the type of its constructor parameter, so a view of another
    // class under toolbar, title_view or list_view fails with ClassCastException; without a
    // parent, the root's layout_* attributes are not applied.
    View view = inflater.inflate(R.layout.activity_world_select, null, false);
    return new ToolbarListBinding((ConstraintLayout) view, view.findViewById(R.id.toolbar),
        view.findViewById(R.id.title_view), view.findViewById(R.id.list_view));
  }

}
