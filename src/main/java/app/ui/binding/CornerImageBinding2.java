/*
 * Binds a ConstraintLayout root to a corner image view and a ConstraintLayout badge, all supplied
 * by the caller. The class has no lookup code of its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CornerImageBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout badge;

  @NonNull
  public final com.valdator.app.widget.corner.LitCornerImageView cover;

  /**
   * The parameter order is cover then badge, while the fields are declared badge then cover.
   * Callers must follow this parameter order.
   */
  public CornerImageBinding2(@NonNull ConstraintLayout rootView,
      @NonNull com.valdator.app.widget.corner.LitCornerImageView cover,
      @NonNull ConstraintLayout badge) {
    this.rootView = rootView;
    this.badge = badge;
    this.cover = cover;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
