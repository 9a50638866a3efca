/*
 * Exposes the views of a card layout: the root ConstraintLayout, an avatar view, a Lottie
 * animation view, an inner ConstraintLayout and two text views. Callers get an instance from bind
 * and reach each child through the public final fields, while getRoot hands back the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.cyrerio.uni.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrerio.uni.business.UniAvatarView2;

public final class AvatarCardBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniAvatarView2 avatarView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView detailView;

  public AvatarCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull UniAvatarView2 avatarView, @NonNull LottieAnimationView animationView,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView nameView,
      @NonNull TextView detailView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.animationView = animationView;
    this.containerLayout = containerLayout;
    this.nameView = nameView;
    this.detailView = detailView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** The card whose root is [rootView] (the party hall's "my party" card). */
  @NonNull
  public static AvatarCardBinding2 bind(@NonNull View rootView) {
    // Each child comes from findViewById on the given root, which searches the root and its
    // descendants. The root itself is cast to ConstraintLayout, so passing a view of any other
    // type throws ClassCastException.
    return new AvatarCardBinding2((ConstraintLayout) rootView, rootView.findViewById(R.id.avatar_view),
        rootView.findViewById(R.id.animation_view), rootView.findViewById(R.id.container_layout),
        rootView.findViewById(R.id.name_view), rootView.findViewById(R.id.detail_view));
  }
}
