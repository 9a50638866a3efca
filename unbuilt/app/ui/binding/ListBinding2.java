package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;

/**
 * Minimal holder for one list view under a ConstraintLayout root; there is no lookup, so callers
 * must pass a non-null list.
 */
public final class ListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniListView list;

  public ListBinding2(@NonNull ConstraintLayout rootView, @NonNull UniListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
