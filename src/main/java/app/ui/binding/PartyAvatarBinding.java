/*
 * Holds a PartyAvatarView root and seven parts handed in through the constructor: a
 * FrameAvatarView, four ImageViews, a TextView and a RippleView2. The root field is itself typed
 * as the custom PartyAvatarView, so callers reach it without a cast, while getRoot returns it as a
 * plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.party.partyactivity.view.FrameAvatarView;
import com.cyrerio.uni.business.party.partyactivity.view.PartyAvatarView;
import com.cyrerio.uni.business.party.partyactivity.view.RippleView2;

public final class PartyAvatarBinding implements ViewBinding {
  @NonNull
  public final PartyAvatarView rootView;

  @NonNull
  public final FrameAvatarView frameAvatar;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView hatImage;

  @NonNull
  public final ImageView effectImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView micImage;

  @NonNull
  public final RippleView2 rippleView;

  /**
   * Stores each argument as given; nothing is looked up or checked.
   */
  public PartyAvatarBinding(@NonNull PartyAvatarView rootView,
      @NonNull FrameAvatarView frameAvatar, @NonNull ImageView badgeImage,
      @NonNull ImageView hatImage, @NonNull ImageView effectImage, @NonNull TextView nameText,
      @NonNull ImageView micImage, @NonNull RippleView2 rippleView) {
    this.rootView = rootView;
    this.frameAvatar = frameAvatar;
    this.badgeImage = badgeImage;
    this.hatImage = hatImage;
    this.effectImage = effectImage;
    this.nameText = nameText;
    this.micImage = micImage;
    this.rippleView = rippleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
