package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holder for a small layout made of a frame container, a loading text and a divider view. Fields
 * are assigned once and never reassigned.
 */
public final class FrameTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAvatarContainer;

  @NonNull
  public final AppCompatTextView loadingText;

  @NonNull
  public final View vLine;

  public FrameTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAvatarContainer, @NonNull AppCompatTextView loadingText,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.flAvatarContainer = flAvatarContainer;
    this.loadingText = loadingText;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Root passed in at construction.
    return rootView;
  }

}
