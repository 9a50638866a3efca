package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holder for a root layout that contains one frame used for a list.
 */
public final class FrameContainerBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flList;

  public FrameContainerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flList) {
    this.rootView = rootView;
    this.flList = flList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the root layout, not flList.
    return rootView;
  }

}
