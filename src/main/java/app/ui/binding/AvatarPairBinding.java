/*
 * Wraps a LinearLayout root and keeps references to two FrameLayout children, leftFrame and
 * rightFrame, handed in through the constructor; getRoot returns the root so it can be attached.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.valdator.app.widget.corner.LitCornerImageView;
import com.cyrerio.uni.business.UniAvatarView;

public final class AvatarPairBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  public AvatarPairBinding(@NonNull LinearLayout rootView, @NonNull UniAvatarView leftAvatar,
      @NonNull UniAvatarView middleAvatar, @NonNull UniAvatarView rightAvatar,
      @NonNull TextView number, @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame,
      @NonNull LitCornerImageView vCard, @NonNull TextView socialText, @NonNull TextView stateText) {
    this.rootLayout = rootView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
  }

  /**
   * Returns the LinearLayout as a plain View, which is what the ViewBinding interface asks for.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
