/*
 * Inflates item_feed and binds twenty-six named children under a ConstraintLayout root, one of
 * them through the nested GenderBinding. Both inflate forms funnel into bind, which looks each id
 * up in constructor order and leaves at the first gap, so a FeedItemBinding exists only after
 * every lookup has succeeded. bind can also be called directly on a row that is already inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.binding.GenderBinding;
import com.cyrerio.uni.business.UniAvatarView2;
import com.cyrerio.uni.business.feed.vote.FeedVoteView;
import com.cyrerio.uni.business.feed.widget.image.FeedMediaFileLayout;
import com.cyrerio.uni.common.widget.UniLikeView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * One feed row: author, time, text, media, bud card, vote and the like/share/comment bar.
 */
public final class FeedItemBinding implements ViewBinding {
  /**
   * The row itself; getRoot returns it typed as ConstraintLayout, narrower than the View the
   * interface declares, which Java's covariant return types allow, so callers need no cast.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout profileArea;

  @NonNull
  public final UniAvatarView2 avatar;

  @NonNull
  public final TextView tvNickname;

  /**
   * A nested binding, not a view: GenderBinding.bind builds it from the iv_gender view, and its
   * own children are reached through it.
   */
  @NonNull
  public final GenderBinding ivGender;

  @NonNull
  public final TextView tvPostTime;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvFeed;

  /**
   * Images and video share the FeedMediaFileLayout type but come from separate ids,
   * feed_image_layout and feed_video_layout, so swapping the two arguments would still compile.
   */
  @NonNull
  public final FeedMediaFileLayout feedImageLayout;

  @NonNull
  public final FeedMediaFileLayout feedVideoLayout;

  @NonNull
  public final FeedVoteView voteArea;

  /**
   * Each lookup, for this area and everything else, starts from the row root rather than from any
   * area layout, so each id must be unique in the row; a repeated id would resolve to whichever
   * match the search reaches first.
   */
  @NonNull
  public final ConstraintLayout budArea;

  @NonNull
  public final ImageView ivBud;

  @NonNull
  public final TextView tvBudName;

  @NonNull
  public final UniAvatarView2 budAvatar;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvPlaying;

  @NonNull
  public final TextView tvPlayed;

  @NonNull
  public final TextView tvCenterContent;

  @NonNull
  public final ConstraintLayout shareArea;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ConstraintLayout likeArea;

  @NonNull
  public final UniLikeView like;

  @NonNull
  public final TextView likeCount;

  /**
   * Typed as plain View, so any kind of view at bottom_divider is accepted.
   */
  @NonNull
  public final View bottomDivider;

  /**
   * Takes the root followed by every child in the order bind finds them; it stores them unchecked,
   * so callers using it directly must pass real views of these types.
   */
  public FeedItemBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout profileArea, @NonNull UniAvatarView2 avatar, @NonNull TextView tvNickname, @NonNull GenderBinding ivGender, @NonNull TextView tvPostTime, @NonNull ImageView ivLock, @NonNull ImageView ivMore, @NonNull TextView tvFeed, @NonNull FeedMediaFileLayout feedImageLayout, @NonNull FeedMediaFileLayout feedVideoLayout, @NonNull FeedVoteView voteArea, @NonNull ConstraintLayout budArea, @NonNull ImageView ivBud, @NonNull TextView tvBudName, @NonNull UniAvatarView2 budAvatar, @NonNull TextView tvCreatorName, @NonNull TextView tvPlaying, @NonNull TextView tvPlayed, @NonNull TextView tvCenterContent, @NonNull ConstraintLayout shareArea, @NonNull TextView shareCount, @NonNull TextView commentCount, @NonNull ConstraintLayout likeArea, @NonNull UniLikeView like, @NonNull TextView likeCount, @NonNull View bottomDivider) {
    this.root = root;
    this.profileArea = profileArea;
    this.avatar = avatar;
    this.tvNickname = tvNickname;
    this.ivGender = ivGender;
    this.tvPostTime = tvPostTime;
    this.ivLock = ivLock;
    this.ivMore = ivMore;
    this.tvFeed = tvFeed;
    this.feedImageLayout = feedImageLayout;
    this.feedVideoLayout = feedVideoLayout;
    this.voteArea = voteArea;
    this.budArea = budArea;
    this.ivBud = ivBud;
    this.tvBudName = tvBudName;
    this.budAvatar = budAvatar;
    this.tvCreatorName = tvCreatorName;
    this.tvPlaying = tvPlaying;
    this.tvPlayed = tvPlayed;
    this.tvCenterContent = tvCenterContent;
    this.shareArea = shareArea;
    this.shareCount = shareCount;
    this.commentCount = commentCount;
    this.likeArea = likeArea;
    this.like = like;
    this.likeCount = likeCount;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the row gets no container layout params and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because inflating with attach true would return parent instead of the new
    // row, and bind needs the row's own root; the addView below attaches instead, and with a null
    // parent it throws NullPointerException.
    View root = inflater.inflate(R.layout.item_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static FeedItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when a break leaves the block it still holds the id that was
    // not found.
    int id;
    missingId: {
      id = R.id.profile_area;
      // findChildViewById is generic and infers its type from this local, so a view of another
      // class fails with ClassCastException here rather than counting as missing.
      ConstraintLayout profileArea = ViewBindings.findChildViewById(rootView, id);
      if (profileArea == null) {
        break missingId;
      }
      id = R.id.avatar;
      UniAvatarView2 avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }
      id = R.id.iv_gender;
      // Taken as a plain View because the typed wrapper is built on the next step;
      // GenderBinding.bind runs only once the view is known to exist.
      View ivGenderView = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderView == null) {
        break missingId;
      }
      GenderBinding ivGender = GenderBinding.bind(ivGenderView);
      id = R.id.tv_post_time;
      TextView tvPostTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTime == null) {
        break missingId;
      }
      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }
      id = R.id.tv_feed;
      TextView tvFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvFeed == null) {
        break missingId;
      }
      id = R.id.feed_image_layout;
      FeedMediaFileLayout feedImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedImageLayout == null) {
        break missingId;
      }
      id = R.id.feed_video_layout;
      FeedMediaFileLayout feedVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedVideoLayout == null) {
        break missingId;
      }
      id = R.id.vote_area;
      FeedVoteView voteArea = ViewBindings.findChildViewById(rootView, id);
      if (voteArea == null) {
        break missingId;
      }
      id = R.id.bud_area;
      ConstraintLayout budArea = ViewBindings.findChildViewById(rootView, id);
      if (budArea == null) {
        break missingId;
      }
      id = R.id.iv_bud;
      ImageView ivBud = ViewBindings.findChildViewById(rootView, id);
      if (ivBud == null) {
        break missingId;
      }
      id = R.id.tv_bud_name;
      TextView tvBudName = ViewBindings.findChildViewById(rootView, id);
      if (tvBudName == null) {
        break missingId;
      }
      id = R.id.bud_avatar;
      UniAvatarView2 budAvatar = ViewBindings.findChildViewById(rootView, id);
      if (budAvatar == null) {
        break missingId;
      }
      id = R.id.tv_creator_name;
      TextView tvCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorName == null) {
        break missingId;
      }
      id = R.id.tv_playing;
      TextView tvPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaying == null) {
        break missingId;
      }
      id = R.id.tv_played;
      TextView tvPlayed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayed == null) {
        break missingId;
      }
      id = R.id.tv_center_content;
      TextView tvCenterContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterContent == null) {
        break missingId;
      }
      id = R.id.share_area;
      ConstraintLayout shareArea = ViewBindings.findChildViewById(rootView, id);
      if (shareArea == null) {
        break missingId;
      }
      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }
      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }
      id = R.id.like_area;
      ConstraintLayout likeArea = ViewBindings.findChildViewById(rootView, id);
      if (likeArea == null) {
        break missingId;
      }
      id = R.id.like;
      UniLikeView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }
      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }
      // Reached only when all twenty-six lookups found a view; the root is cast last, so a missing
      // child is reported before a root that is not a ConstraintLayout throws ClassCastException.
      return new FeedItemBinding((ConstraintLayout) rootView, profileArea, avatar, tvNickname, ivGender, tvPostTime, ivLock, ivMore, tvFeed, feedImageLayout, feedVideoLayout, voteArea, budArea, ivBud, tvBudName, budAvatar, tvCreatorName, tvPlaying, tvPlayed, tvCenterContent, shareArea, shareCount, commentCount, likeArea, like, likeCount, bottomDivider);
    }
    // Worked case: if tv_post_time is absent, profile_area, avatar, tv_nickname and iv_gender
    // pass, id is R.id.tv_post_time at the break, and the message ends in the resource name, of
    // the form <package>:id/tv_post_time; no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
