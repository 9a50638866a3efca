/*
 * Holds a ConstraintLayout root with two TextViews, two ImageViews and an AnimView, every one
 * handed in ready-made through the constructor, so the caller finds each view itself and nothing
 * is looked up or checked here; getRoot returns the root for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.qgame.animplayer.AnimView;

public final class AnimOverlayBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final AnimView animView;

  public AnimOverlayBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull TextView subtitleText, @NonNull ImageView badgeImage,
      @NonNull AnimView animView) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.badgeImage = badgeImage;
    this.animView = animView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
