/*
 * Holds a ConstraintLayout root with an ImageView, a toolbar and a UniListView, all passed to the
 * constructor. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.components.UniListView;

import androidx.viewbinding.ViewBinding;

public final class ToolbarListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final UniListView listView;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * The ImageView comes first and the root second, unlike the field order, and the toolbar comes
   * before the list view.
   */
  public ToolbarListBinding2(@NonNull ImageView imageView, @NonNull ConstraintLayout rootView,
      @NonNull BaseToolbar toolbar, @NonNull UniListView listView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
