/*
 * Stores a ConstraintLayout root with a FrameLayout container, an ImageView and a TextView, all
 * passed in by the caller. Because avatarContainer is a FrameLayout, views added to it at run time
 * stack on top of one another in the order they are added.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FrameImageTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final android.widget.FrameLayout avatarContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView profile;

  /**
   * Arguments are stored in the given order with no lookup or validation.
   */
  public FrameImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull android.widget.FrameLayout avatarContainer, @NonNull ImageView logo,
      @NonNull TextView profile) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.logo = logo;
    this.profile = profile;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
