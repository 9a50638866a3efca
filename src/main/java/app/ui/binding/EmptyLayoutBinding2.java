/*
 * Binds a single ConstraintLayout with no children. Its inflate method creates that root in code
 * from the inflater's context instead of from a layout resource.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class EmptyLayoutBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public EmptyLayoutBinding2(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** A bare root to host nothing (for RongRouterActivity, which finishes at once). */
  @NonNull
  public static EmptyLayoutBinding2 inflate(@NonNull android.view.LayoutInflater inflater) {
    // Sets no LayoutParams on the new root, so whatever it is added to applies its own defaults.
    return new EmptyLayoutBinding2(new ConstraintLayout(inflater.getContext()));
  }
}
