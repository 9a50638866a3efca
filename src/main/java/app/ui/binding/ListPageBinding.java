/*
 * Binds the list and toolbar of a titled list page; inflate builds the layout with no parent and
 * fills the fields straight from findViewById.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import com.cyrerio.uni.R;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.components.UniListView;

public final class ListPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final UniListView list;

  @NonNull
  public final BaseToolbar toolbar;

  public ListPageBinding(@NonNull ConstraintLayout root, @NonNull UniListView list,
      @NonNull BaseToolbar toolbar) {
    this.root = root;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** A titled list page (activity_promote_history). */
  @NonNull
  public static ListPageBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_promote_history, null, false);
    // Lookup types are inferred from the constructor, so an id on another view class throws
    // ClassCastException here; both the list and toolbar ids must exist in the layout for the
    // non-null fields to hold.
    return new ListPageBinding((ConstraintLayout) root, root.findViewById(R.id.list), root.findViewById(R.id.toolbar));
  }
}
