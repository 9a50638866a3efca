/*
 * Holds final references to a dialog layout's root, its message text and three buttons, so callers
 * reach each child through a field; getRoot returns that root for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  /**
   * The root is the last argument here, after the three buttons and the message, so callers must
   * follow this order rather than the field order.
   */
  public DialogBinding(@NonNull Button firstButton, @NonNull Button secondButton,
      @NonNull Button thirdButton, @NonNull TextView message, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.message = message;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
