/*
 * Holds a ConstraintLayout root and one UniListView passed to the constructor; getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;

public final class UniListOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final UniListView listView;

  /**
   * Stores both arguments as given; nothing is looked up or checked.
   */
  public UniListOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull UniListView uniListView) {
    this.rootLayout = rootView;
    this.listView = uniListView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
