/*
 * Stores a ConstraintLayout root and two TextViews passed in by the caller, with no lookup of its
 * own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TwoTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView reported;

  /**
   * Both children are TextViews, so only argument order, copy then reported, keeps each one in its
   * right field.
   */
  public TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView copy,
      @NonNull TextView reported) {
    this.rootView = rootView;
    this.copy = copy;
    this.reported = reported;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
