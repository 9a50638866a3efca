/*
 * Wraps R.layout.view_list_panel: inflate builds the tree and passes it to bind, which casts the
 * root to ConstraintLayout and picks up the UniListView under R.id.list_panel_list.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

public final class ListPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final UniListView listView;

  public ListPanelBinding(@NonNull ConstraintLayout root, @NonNull UniListView listView) {
    this.root = root;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means layout_* attributes on the layout root are not applied,
    // since there is no parent to create LayoutParams from them.
    return bind(inflater.inflate(R.layout.view_list_panel, null, false));
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    // findViewById also checks rootView itself before its descendants, unlike the
    // findChildViewById lookups used in other bindings here.
    return new ListPanelBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.list_panel_list));
  }
}
