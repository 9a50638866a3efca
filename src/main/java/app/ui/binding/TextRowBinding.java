/*
 * Holds a ConstraintLayout root, a divider typed only as View, and a TextView label; no factory
 * method exists, so the constructor is given views the caller already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  /**
   * divider accepts any View subclass, so its type puts no limit on what is passed.
   */
  public TextRowBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull TextView label) {
    this.root = root;
    this.divider = divider;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
