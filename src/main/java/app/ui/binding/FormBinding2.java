/*
 * Holds the views of a form layout: a ConstraintLayout root, title and subtitle texts, one
 * EditText and five row layouts. With no inflate or bind, a caller must look up every view and
 * pass them to the constructor; getRoot returns the root unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FormBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout nameRow;

  @NonNull
  public final ConstraintLayout phoneRow;

  @NonNull
  public final ConstraintLayout emailRow;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ConstraintLayout passwordRow;

  @NonNull
  public final ConstraintLayout submitRow;

  /**
   * Six parameters share the ConstraintLayout type, so swapping two of them still compiles but
   * puts the wrong row in a field.
   */
  public FormBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout nameRow,
      @NonNull ConstraintLayout phoneRow, @NonNull ConstraintLayout emailRow,
      @NonNull EditText inputField, @NonNull ConstraintLayout passwordRow,
      @NonNull ConstraintLayout submitRow) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nameRow = nameRow;
    this.phoneRow = phoneRow;
    this.emailRow = emailRow;
    this.inputField = inputField;
    this.passwordRow = passwordRow;
    this.submitRow = submitRow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
