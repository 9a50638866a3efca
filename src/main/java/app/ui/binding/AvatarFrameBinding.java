/*
 * Groups a FrameLayout, two image views, an avatar view and an inner ConstraintLayout under one
 * root ConstraintLayout. There is no factory here: whoever builds the binding passes every view to
 * the constructor, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.UniAvatarView2;

public final class AvatarFrameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final UniAvatarView2 avatarView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * The fields are final and set only here, so the binding points at these same view objects for
   * its whole life; using other views means building a new binding.
   */
  public AvatarFrameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameView,
      @NonNull ImageView firstImageView, @NonNull UniAvatarView2 avatarView,
      @NonNull ImageView secondImageView, @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.frameView = frameView;
    this.firstImageView = firstImageView;
    this.avatarView = avatarView;
    this.secondImageView = secondImageView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
