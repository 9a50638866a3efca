package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdator.app.widget.corner.LitCornerImageView;
import com.cyrerio.uni.business.UniAvatarView2;
import com.cyrerio.uni.business.feed.vote.FeedVoteView;
import com.cyrerio.uni.business.feed.widget.image.FeedMediaFileLayout;
import com.cyrerio.uni.common.widget.UniLikeView;

import androidx.viewbinding.ViewBinding;

/**
 * Stores 13 of the 28 constructor arguments. The rest are discarded, including a nested
 * ToolbarIncludeBinding and both FeedMediaFileLayouts.
 */
public final class FeedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final UniAvatarView2 avatarView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final UniLikeView likeView;

  @NonNull
  public final ConstraintLayout mediaLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ConstraintLayout commentLayout;

  @NonNull
  public final ConstraintLayout voteLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final FeedVoteView voteView;

  /**
   * Field names do not match their argument names for two fields. nameText is filled from
   * decorationText, and countText from numberText.
   */
  public FeedItemBinding(@NonNull ConstraintLayout rootView, @NonNull UniAvatarView2 avatarView,
      @NonNull View divider, @NonNull ConstraintLayout floraLayout,
      @NonNull UniAvatarView2 imageAvatar, @NonNull TextView decorationText,
      @NonNull FeedMediaFileLayout imoImage, @NonNull FeedMediaFileLayout vEmpty,
      @NonNull LitCornerImageView rightImage, @NonNull ToolbarIncludeBinding illustrationLayout,
      @NonNull ImageView moreImage, @NonNull ImageView coverImage, @NonNull UniLikeView likeView,
      @NonNull ConstraintLayout mediaLayout, @NonNull TextView timeText,
      @NonNull ConstraintLayout commentLayout, @NonNull ConstraintLayout mosaicLayout,
      @NonNull ConstraintLayout voteLayout, @NonNull TextView contentText,
      @NonNull TextView detailText, @NonNull TextView labelText, @NonNull TextView actionText,
      @NonNull TextView numberText, @NonNull TextView countText, @NonNull TextView countText0,
      @NonNull TextView countText1, @NonNull TextView countText2, @NonNull FeedVoteView voteView) {
    this.rootLayout = rootView;
    this.avatarView = avatarView;
    this.divider = divider;
    // nameText takes the decorationText argument, not a parameter called nameText.
    this.nameText = decorationText;
    this.coverImage = coverImage;
    this.likeView = likeView;
    this.mediaLayout = mediaLayout;
    this.timeText = timeText;
    this.commentLayout = commentLayout;
    this.voteLayout = voteLayout;
    this.contentText = contentText;
    // countText takes numberText. The countText, countText0, countText1 and countText2 arguments
    // are not stored.
    this.countText = numberText;
    this.voteView = voteView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
