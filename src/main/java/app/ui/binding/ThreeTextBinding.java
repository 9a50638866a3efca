/*
 * Stores a ConstraintLayout root and three TextViews supplied by the caller. The class has no
 * lookup code.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ThreeTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView reported;

  /**
   * All three children are TextViews, so swapped arguments compile. The expected order is button,
   * delete, reported.
   */
  public ThreeTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull TextView delete, @NonNull TextView reported) {
    this.rootView = rootView;
    this.button = button;
    this.delete = delete;
    this.reported = reported;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
