package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds a root, a nested container and the avatar image with its remove and replace labels.
 */
public final class ConstraintImageTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addVideoAvatarContainer;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView removeAvatarText;

  @NonNull
  public final TextView replaceAvatarText;

  /**
   * The two ConstraintLayout parameters come first and share a type; passing them in swapped order
   * compiles but binds the wrong view to each field.
   */
  public ConstraintImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addVideoAvatarContainer, @NonNull ImageView avatar,
      @NonNull TextView removeAvatarText, @NonNull TextView replaceAvatarText) {
    this.rootView = rootView;
    this.addVideoAvatarContainer = addVideoAvatarContainer;
    this.avatar = avatar;
    this.removeAvatarText = removeAvatarText;
    this.replaceAvatarText = replaceAvatarText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
