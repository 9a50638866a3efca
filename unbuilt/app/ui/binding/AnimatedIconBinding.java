package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.libpag.PAGView;

/**
 * Pairs a static ImageView with a PAGView so callers can show either the still icon or the
 * animation inside the same ConstraintLayout root.
 */
public final class AnimatedIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final PAGView animation;

  public AnimatedIconBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
      @NonNull PAGView animation) {
    this.root = root;
    this.icon = icon;
    this.animation = animation;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
