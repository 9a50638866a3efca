package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root layout and its image view; the constructor takes two text views as well but keeps
 * neither, so callers cannot reach them through this binding.
 */
public final class ImageContentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  // The two text views are accepted but not kept.
  public ImageContentBinding(@NonNull ImageView image, @NonNull TextView imageInfo,
      @NonNull TextView imageRes, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always the root passed to the constructor, never one of the child views.
    return rootView;
  }
}
