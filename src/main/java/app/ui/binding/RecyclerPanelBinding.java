/*
 * Holds a ConstraintLayout root with a RecyclerView, a FrameLayout container, a nested top panel,
 * a title text and an icon; it has no inflate or bind method, so whoever calls the constructor
 * must already have found every view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * root and topPanel are both ConstraintLayouts, so their order in the argument list matters;
   * getRoot returns only root.
   */
  public RecyclerPanelBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout topPanel,
      @NonNull TextView titleView, @NonNull ImageView iconView) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.frameContainer = frameContainer;
    this.topPanel = topPanel;
    this.titleView = titleView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
