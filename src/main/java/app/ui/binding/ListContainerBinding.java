/*
 * Pairs a ConstraintLayout root with a UniListView child. There is no factory method, so callers
 * construct it from views they already hold, and getRoot returns the root as given.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;

public final class ListContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final UniListView listView;

  public ListContainerBinding(@NonNull ConstraintLayout root, @NonNull UniListView listView) {
    this.root = root;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
