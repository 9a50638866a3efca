package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding whose only child is a FrameLayout, usually used as a host container for content.
 */
public final class FrameBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameView;

  /**
   * Both arguments are stored as given, with no check that frameView really is a child of
   * rootView.
   */
  public FrameBinding3(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameView) {
    this.rootView = rootView;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
