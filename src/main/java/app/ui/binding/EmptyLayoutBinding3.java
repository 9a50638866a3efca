/*
 * Wraps a bare ConstraintLayout with no child references, so getRoot simply returns the view given
 * to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class EmptyLayoutBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public EmptyLayoutBinding3(@NonNull ConstraintLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
