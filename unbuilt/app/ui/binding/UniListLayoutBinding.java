package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;

/**
 * Binding for a layout whose only child is a list view.
 */
public final class UniListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniListView list;

  /**
   * The list is stored as given; this binding performs no lookup of it inside the root.
   */
  public UniListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull UniListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
