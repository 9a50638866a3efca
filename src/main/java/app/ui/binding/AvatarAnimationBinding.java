/*
 * Holds typed references to an avatar view, a Lottie animation view, a nested ConstraintLayout and
 * a PAG image view, all under one ConstraintLayout root. The static bind takes a view that is
 * already inflated, finds the four children by id and passes them to the constructor, so callers
 * get the binding straight from an existing layout.
 */
package app.ui.binding;

import android.view.View;

import com.cyrerio.uni.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrerio.uni.business.UniAvatarView2;

import org.libpag.PAGImageView;

public final class AvatarAnimationBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniAvatarView2 avatar;

  @NonNull
  public final LottieAnimationView effect;

  @NonNull
  public final ConstraintLayout videoCell;

  @NonNull
  public final PAGImageView vipEffect;

  public AvatarAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull UniAvatarView2 avatar, @NonNull LottieAnimationView effect,
      @NonNull ConstraintLayout videoCell, @NonNull PAGImageView vipEffect) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.effect = effect;
    this.videoCell = videoCell;
    this.vipEffect = vipEffect;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarAnimationBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout or the cast throws ClassCastException. findViewById
    // searches the root's whole subtree, and the four results are passed in constructor order:
    // avatar, effect, video cell, VIP effect.
    return new AvatarAnimationBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.party_float_avatar),
        rootView.findViewById(R.id.party_float_effect), rootView.findViewById(R.id.party_float_video_cell),
        rootView.findViewById(R.id.party_float_vip_effect));
  }
}
