/*
 * Pairs a constraint-layout root with its single list view so both are reached as fields; getRoot
 * returns the root for placement in a parent or window.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.uni.business.components.UniListView;

import androidx.viewbinding.ViewBinding;

public final class ListBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniListView listView;

  public ListBinding3(@NonNull ConstraintLayout rootView, @NonNull UniListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
