/*
 * Pairs a ConstraintLayout root with a single UniListView, both supplied to the constructor.
 * getRoot returns the root, and the list is reached through listView. There is no inflate or bind
 * method here.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.uni.business.components.UniListView;

import androidx.viewbinding.ViewBinding;

public final class ListContainerBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniListView listView;

  public ListContainerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull UniListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
