package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holder that keeps only the root view.
 */
public final class ImageTextItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ivUserIcon and tvTitle are accepted but discarded, so no field exposes them.
   */
  public ImageTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivUserIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
