/*
 * Stores a ConstraintLayout root and a LinearLayout given to the constructor. getRoot returns the
 * root, and the linear layout is reached through linearView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearView;

  public LinearContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearView) {
    this.rootView = rootView;
    this.linearView = linearView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
