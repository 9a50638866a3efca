/*
 * Binds the feed detail screen's views into typed fields: the toolbar buttons, the author row with
 * its gender and follow includes, the post text and media layouts, the vote and bud card, the
 * share, comment and like bar, the tabs with their pager, and the comment input. inflate produces
 * the layout root and passes it to bind. bind checks each required child before it calls the
 * constructor, so a binding either holds every view or bind throws instead of returning one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.binding.FollowItemBinding;
import app.ui.binding.GenderBinding;
import com.cyrerio.uni.business.UniAvatarView2;
import com.cyrerio.uni.business.feed.vote.FeedVoteView;
import com.cyrerio.uni.business.feed.widget.image.FeedMediaFileLayout;
import com.cyrerio.uni.business.mention.BottomCommentView;
import com.cyrerio.uni.common.widget.UniLikeView;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * The feed detail page: toolbar, author, text, media, bud card, vote, like/share/comment bar, comment and like tabs, and the comment input.
 */
public final class ActivityFeedDetailBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; every other field is a view found under it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView toolbarMore;

  @NonNull
  public final LinearLayout feedContentArea;

  @NonNull
  public final ConstraintLayout profileArea;

  @NonNull
  public final UniAvatarView2 avatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final GenderBinding ivGender;

  @NonNull
  public final FollowItemBinding btnFollow;

  @NonNull
  public final TextView tvPostTime;

  @NonNull
  public final TextView tvFeed;

  @NonNull
  public final FeedMediaFileLayout feedImageLayout;

  @NonNull
  public final FeedMediaFileLayout feedVideoLayout;

  @NonNull
  public final FeedVoteView voteArea;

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
  public final LinearLayout operationBar;

  @NonNull
  public final LinearLayout shareArea;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final LinearLayout likeArea;

  @NonNull
  public final UniLikeView like;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView postInvisible;

  @NonNull
  public final TabLayout momentTab;

  @NonNull
  public final ViewPager2 momentPager;

  @NonNull
  public final BottomCommentView bottomComment;

  /**
   * Arguments are matched by position, and long runs of them share a type, such as the TextViews
   * and the two FeedMediaFileLayouts, so a swapped pair still compiles. This parameter order, the
   * field assignments and the call at the end of bind must agree.
   */
  public ActivityFeedDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolbarBack, @NonNull ImageView toolbarMore, @NonNull LinearLayout feedContentArea, @NonNull ConstraintLayout profileArea, @NonNull UniAvatarView2 avatar, @NonNull TextView tvNickname, @NonNull GenderBinding ivGender, @NonNull FollowItemBinding btnFollow, @NonNull TextView tvPostTime, @NonNull TextView tvFeed, @NonNull FeedMediaFileLayout feedImageLayout, @NonNull FeedMediaFileLayout feedVideoLayout, @NonNull FeedVoteView voteArea, @NonNull ConstraintLayout budArea, @NonNull ImageView ivBud, @NonNull TextView tvBudName, @NonNull UniAvatarView2 budAvatar, @NonNull TextView tvCreatorName, @NonNull TextView tvPlaying, @NonNull TextView tvPlayed, @NonNull TextView tvCenterContent, @NonNull LinearLayout operationBar, @NonNull LinearLayout shareArea, @NonNull TextView shareCount, @NonNull TextView commentCount, @NonNull LinearLayout likeArea, @NonNull UniLikeView like, @NonNull TextView likeCount, @NonNull TextView postInvisible, @NonNull TabLayout momentTab, @NonNull ViewPager2 momentPager, @NonNull BottomCommentView bottomComment) {
    this.rootView = rootView;
    this.toolbarBack = toolbarBack;
    this.toolbarMore = toolbarMore;
    this.feedContentArea = feedContentArea;
    this.profileArea = profileArea;
    this.avatar = avatar;
    this.tvNickname = tvNickname;
    this.ivGender = ivGender;
    this.btnFollow = btnFollow;
    this.tvPostTime = tvPostTime;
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
    this.operationBar = operationBar;
    this.shareArea = shareArea;
    this.shareCount = shareCount;
    this.commentCount = commentCount;
    this.likeArea = likeArea;
    this.like = like;
    this.likeCount = likeCount;
    this.postInvisible = postInvisible;
    this.momentTab = momentTab;
    this.momentPager = momentPager;
    this.bottomComment = bottomComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type rather than View, so callers can use it as the screen's root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityFeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater drops the root's XML layout parameters, because it can only
    // build them for a known parent type.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set would return the parent instead of the layout's root, which bind
    // needs. Passing the parent still lets the inflater build the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_feed_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static ActivityFeedDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step. It is set before each lookup, so when a break
    // leaves the block it still names the view that failed.
    int id;
    // Labeled block: each failed lookup breaks out of it to the shared throw below. Bind returns
    // normally only by passing every check and reaching the return inside it.
    missingId: {
      id = R.id.toolbar_back;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null rather than throwing when no view has the id. The result is cast to the
      // variable's type, so a view of another type fails with a cast error and not with the
      // missing-view message.
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }
      id = R.id.toolbar_more;
      ImageView toolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }
      id = R.id.feed_content_area;
      LinearLayout feedContentArea = ViewBindings.findChildViewById(rootView, id);
      if (feedContentArea == null) {
        break missingId;
      }
      id = R.id.profile_area;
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
      // The include is fetched as a plain View. Only its presence is checked here, and
      // GenderBinding.bind, called right after the null check, finds the views inside it.
      View ivGenderView = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderView == null) {
        break missingId;
      }
      GenderBinding ivGender = GenderBinding.bind(ivGenderView);
      // As with the gender include, only the follow button's root is checked here, and
      // FollowItemBinding wraps it after the check.
      id = R.id.btn_follow;
      View btnFollowView = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowView == null) {
        break missingId;
      }
      FollowItemBinding btnFollow = FollowItemBinding.bind(btnFollowView);
      id = R.id.tv_post_time;
      TextView tvPostTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTime == null) {
        break missingId;
      }
      id = R.id.tv_feed;
      TextView tvFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvFeed == null) {
        break missingId;
      }
      // The image and video layouts share a type and differ only by id, so each id must stay with
      // its own lookup. Swapping them would compile and bind each field to the other's view.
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
      id = R.id.operation_bar;
      LinearLayout operationBar = ViewBindings.findChildViewById(rootView, id);
      if (operationBar == null) {
        break missingId;
      }
      id = R.id.share_area;
      LinearLayout shareArea = ViewBindings.findChildViewById(rootView, id);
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
      LinearLayout likeArea = ViewBindings.findChildViewById(rootView, id);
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
      id = R.id.post_invisible;
      TextView postInvisible = ViewBindings.findChildViewById(rootView, id);
      if (postInvisible == null) {
        break missingId;
      }
      id = R.id.moment_tab;
      TabLayout momentTab = ViewBindings.findChildViewById(rootView, id);
      if (momentTab == null) {
        break missingId;
      }
      id = R.id.moment_pager;
      ViewPager2 momentPager = ViewBindings.findChildViewById(rootView, id);
      if (momentPager == null) {
        break missingId;
      }
      // Last check in the order: views are tested from top to bottom, so when several are missing
      // only the first in this sequence is reported.
      id = R.id.bottom_comment;
      BottomCommentView bottomComment = ViewBindings.findChildViewById(rootView, id);
      if (bottomComment == null) {
        break missingId;
      }
      // Reached only when every lookup succeeded. The root is cast to LinearLayout, so a layout
      // whose root is another view type fails here with a cast error.
      return new ActivityFeedDetailBinding((LinearLayout) rootView, toolbarBack, toolbarMore, feedContentArea, profileArea, avatar, tvNickname, ivGender, btnFollow, tvPostTime, tvFeed, feedImageLayout, feedVideoLayout, voteArea, budArea, ivBud, tvBudName, budAvatar, tvCreatorName, tvPlaying, tvPlayed, tvCenterContent, operationBar, shareArea, shareCount, commentCount, likeArea, like, likeCount, postInvisible, momentTab, momentPager, bottomComment);
    }
    // Reached only through a break, with id left at the lookup that failed. For example, if
    // tv_feed is absent, id was set to R.id.tv_feed just before its lookup returned null, so the
    // name resolved here is the full resource name ending in id/tv_feed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with that name appended, so a missing view surfaces when
    // bind runs and not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
