/*
 * Holds a ConstraintLayout root and one ImageView, ivPost, both passed in through the constructor,
 * and getRoot returns the root. No inflate or bind method is provided, so the caller must find
 * both views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPost;

  public ImageContainerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPost) {
    this.rootView = rootView;
    this.ivPost = ivPost;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
