/*
 * Holds a ConstraintLayout root and one FrameLayout child; with no inflate or bind here, the
 * caller finds both views and passes them to the constructor, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FrameContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout frameContainer;

  public FrameContainerBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout frameContainer) {
    this.root = root;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
