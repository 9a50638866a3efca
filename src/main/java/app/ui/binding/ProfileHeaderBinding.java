/*
 * Binds a profile header from an already inflated root. The static bind method looks up each
 * required descendant by id in a fixed order, and either builds an instance holding them as final
 * fields or throws with the name of the first id it could not find. Several looked-up views are
 * only checked for presence and are not stored. The social child is wrapped in its own
 * SocialBarBinding and exposed through the social field. The root must be a ConstraintLayout
 * because bind casts it, and getRoot returns that same root, so an instance keeps no state beyond
 * these references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.valdator.app.widget.corner.LitCornerImageView;
import com.cyrerio.core.view.ExpandableTextView;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.UniAvatarView2;

import androidx.viewbinding.ViewBinding;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.avatar, the first lookup in bind, so a layout missing it fails before
   * anything else is checked.
   */
  @NonNull
  public final UniAvatarView2 avatar;

  /**
   * First of three avatarParty fields (badge, border, animation view), each looked up under its
   * own avatar_party_* id and required by bind.
   */
  @NonNull
  public final ImageView avatarPartyBadge;

  /**
   * bind also requires an avatar_common_border view of this same corner-image type but does not
   * keep it, so only this border is reachable from the binding.
   */
  @NonNull
  public final LitCornerImageView avatarPartyBorder;

  @NonNull
  public final LottieAnimationView avatarPartyLottie;

  @NonNull
  public final LinearLayout badgeLl;

  /**
   * A second corner image view, separate from avatar, taken from R.id.big_avatar.
   */
  @NonNull
  public final LitCornerImageView bigAvatar;

  @NonNull
  public final ConstraintLayout cardCreatorAcademy;

  @NonNull
  public final ImageView changePortraitIv;

  @NonNull
  public final LinearLayout creatorVerificationLl;

  @NonNull
  public final ImageView creatorVerifiedIcon;

  @NonNull
  public final TextView creatorVerifiedName;

  /**
   * Paired with dataLayoutGuest. Each stat group (follower, following, likes) and its count text
   * has a *Guest twin, and bind requires both sets at once, so removing either set from the layout
   * makes bind throw.
   */
  @NonNull
  public final ConstraintLayout dataLayout;

  @NonNull
  public final ConstraintLayout dataLayoutGuest;

  /**
   * bind also requires an edit_profile_layout view next to this one, but only this text view and
   * editProfileNotify are stored.
   */
  @NonNull
  public final TextView editProfile;

  @NonNull
  public final ImageView editProfileNotify;

  /**
   * This view and the plain TextView expandableText are looked up separately, under
   * expand_text_view and expandable_text, and both are kept; the expand_collapse image is required
   * too but dropped.
   */
  @NonNull
  public final ExpandableTextView expandTextView;

  @NonNull
  public final TextView expandableText;

  /**
   * The label text views follower_text and follower_text_guest are required by bind but not
   * stored, so only the group layouts and count texts can be changed through this binding.
   */
  @NonNull
  public final ConstraintLayout follower;

  @NonNull
  public final TextView followerCount;

  @NonNull
  public final TextView followerCountGuest;

  @NonNull
  public final ConstraintLayout followerGuest;

  @NonNull
  public final ConstraintLayout following;

  @NonNull
  public final TextView followingCount;

  @NonNull
  public final TextView followingCountGuest;

  @NonNull
  public final ConstraintLayout followingGuest;

  @NonNull
  public final TextView idContent;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView likeCountGuest;

  @NonNull
  public final ConstraintLayout likes;

  @NonNull
  public final ConstraintLayout likesGuest;

  @NonNull
  public final TextView name;

  /**
   * A nested binding rather than a view; the views inside the social child are reached through
   * this object.
   */
  @NonNull
  public final SocialBarBinding social;

  @NonNull
  public final TextView stuffName;

  @NonNull
  public final LinearLayout stuffVerificationLl;

  /**
   * Held as a plain View with no subtype cast, so bind accepts any view type under this id as long
   * as it exists.
   */
  @NonNull
  public final View toolBarHeightView;

  @NonNull
  public final ImageView topCardBg;

  @NonNull
  public final View topCardBgGradient;

  /**
   * The four my*Content fields are plain Views looked up last in bind, in the order like,
   * favorite, collections, history, so a layout missing several of them reports the like one.
   */
  @NonNull
  public final View myLikeContent;

  @NonNull
  public final View myFavoriteContent;

  @NonNull
  public final View myCollectionsContent;

  @NonNull
  public final View myHistoryContent;

  /**
   * Takes every child already resolved and performs no null checks itself. The parameter order
   * matches the argument list at the end of bind, so adding a field means changing the field, this
   * signature, the assignment and that call together.
   */
  public ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull UniAvatarView2 avatar,
      @NonNull ImageView avatarPartyBadge, @NonNull LitCornerImageView avatarPartyBorder,
      @NonNull LottieAnimationView avatarPartyLottie, @NonNull LinearLayout badgeLl,
      @NonNull LitCornerImageView bigAvatar, @NonNull ConstraintLayout cardCreatorAcademy,
      @NonNull ImageView changePortraitIv, @NonNull LinearLayout creatorVerificationLl,
      @NonNull ImageView creatorVerifiedIcon, @NonNull TextView creatorVerifiedName,
      @NonNull ConstraintLayout dataLayout, @NonNull ConstraintLayout dataLayoutGuest,
      @NonNull TextView editProfile, @NonNull ImageView editProfileNotify,
      @NonNull ExpandableTextView expandTextView, @NonNull TextView expandableText,
      @NonNull ConstraintLayout follower, @NonNull TextView followerCount,
      @NonNull TextView followerCountGuest, @NonNull ConstraintLayout followerGuest,
      @NonNull ConstraintLayout following, @NonNull TextView followingCount,
      @NonNull TextView followingCountGuest, @NonNull ConstraintLayout followingGuest,
      @NonNull TextView idContent, @NonNull ImageView ivGender, @NonNull TextView likeCount,
      @NonNull TextView likeCountGuest, @NonNull ConstraintLayout likes,
      @NonNull ConstraintLayout likesGuest, @NonNull TextView name,
      @NonNull SocialBarBinding social, @NonNull TextView stuffName,
      @NonNull LinearLayout stuffVerificationLl, @NonNull View toolBarHeightView,
      @NonNull ImageView topCardBg, @NonNull View topCardBgGradient,
      @NonNull View myLikeContent, @NonNull View myFavoriteContent,
      @NonNull View myCollectionsContent, @NonNull View myHistoryContent) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarPartyBadge = avatarPartyBadge;
    this.avatarPartyBorder = avatarPartyBorder;
    this.avatarPartyLottie = avatarPartyLottie;
    this.badgeLl = badgeLl;
    this.bigAvatar = bigAvatar;
    this.cardCreatorAcademy = cardCreatorAcademy;
    this.changePortraitIv = changePortraitIv;
    this.creatorVerificationLl = creatorVerificationLl;
    this.creatorVerifiedIcon = creatorVerifiedIcon;
    this.creatorVerifiedName = creatorVerifiedName;
    this.dataLayout = dataLayout;
    this.dataLayoutGuest = dataLayoutGuest;
    this.editProfile = editProfile;
    this.editProfileNotify = editProfileNotify;
    this.expandTextView = expandTextView;
    this.expandableText = expandableText;
    this.follower = follower;
    this.followerCount = followerCount;
    this.followerCountGuest = followerCountGuest;
    this.followerGuest = followerGuest;
    this.following = following;
    this.followingCount = followingCount;
    this.followingCountGuest = followingCountGuest;
    this.followingGuest = followingGuest;
    this.idContent = idContent;
    this.ivGender = ivGender;
    this.likeCount = likeCount;
    this.likeCountGuest = likeCountGuest;
    this.likes = likes;
    this.likesGuest = likesGuest;
    this.name = name;
    this.social = social;
    this.stuffName = stuffName;
    this.stuffVerificationLl = stuffVerificationLl;
    this.toolBarHeightView = toolBarHeightView;
    this.topCardBg = topCardBg;
    this.topCardBgGradient = topCardBgGradient;
    this.myLikeContent = myLikeContent;
    this.myFavoriteContent = myFavoriteContent;
    this.myCollectionsContent = myCollectionsContent;
    this.myHistoryContent = myHistoryContent;
  }

  /**
   * Returns the same object bind cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each step stores the id it is about to search in id, and a null result breaks out of the
   * labeled block, skipping the return so control reaches the throw with id still naming that
   * lookup. Example: if avatar and avatar_common_border are found but avatar_party_badge is not,
   * id holds R.id.avatar_party_badge and the message ends with that resource's name. The root cast
   * happens only after every lookup succeeds, so a non-ConstraintLayout root ends in
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    // Labels live in their own namespace in Java, so this label does not clash with the String
    // missingId declared after the block.
    missingId: {
      id = R.id.avatar;
      // The cast runs before the null check. A null result passes the cast, but a view of another
      // type under this id throws ClassCastException instead of reaching the missing-view path;
      // the same holds for every typed lookup below.
      UniAvatarView2 avatar = (UniAvatarView2) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Required as a corner image view but discarded after the check; no field holds it.
      id = R.id.avatar_common_border;
      LitCornerImageView avatarCommonBorder = (LitCornerImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarCommonBorder == null) {
        break missingId;
      }

      id = R.id.avatar_party_badge;
      ImageView avatarPartyBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarPartyBadge == null) {
        break missingId;
      }

      id = R.id.avatar_party_border;
      LitCornerImageView avatarPartyBorder = (LitCornerImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarPartyBorder == null) {
        break missingId;
      }

      id = R.id.avatar_party_lottie;
      LottieAnimationView avatarPartyLottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (avatarPartyLottie == null) {
        break missingId;
      }

      id = R.id.badge_ll;
      LinearLayout badgeLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeLl == null) {
        break missingId;
      }

      id = R.id.big_avatar;
      LitCornerImageView bigAvatar = (LitCornerImageView) ViewBindings.findChildViewById(rootView, id);
      if (bigAvatar == null) {
        break missingId;
      }

      // bio_area is only checked for presence and never reaches the constructor.
      id = R.id.bio_area;
      ConstraintLayout bioArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bioArea == null) {
        break missingId;
      }

      id = R.id.card_creator_academy;
      ConstraintLayout cardCreatorAcademy = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardCreatorAcademy == null) {
        break missingId;
      }

      id = R.id.change_portrait_iv;
      ImageView changePortraitIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (changePortraitIv == null) {
        break missingId;
      }

      id = R.id.creator_verification_ll;
      LinearLayout creatorVerificationLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (creatorVerificationLl == null) {
        break missingId;
      }

      id = R.id.creator_verified_icon;
      ImageView creatorVerifiedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (creatorVerifiedIcon == null) {
        break missingId;
      }

      id = R.id.creator_verified_name;
      TextView creatorVerifiedName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (creatorVerifiedName == null) {
        break missingId;
      }

      id = R.id.data_layout;
      ConstraintLayout dataLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.data_layout_guest;
      ConstraintLayout dataLayoutGuest = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dataLayoutGuest == null) {
        break missingId;
      }

      id = R.id.edit_profile;
      TextView editProfile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      // Same presence-only check: edit_profile_layout must exist but is dropped.
      id = R.id.edit_profile_layout;
      ConstraintLayout editProfileLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (editProfileLayout == null) {
        break missingId;
      }

      id = R.id.edit_profile_notify;
      ImageView editProfileNotify = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editProfileNotify == null) {
        break missingId;
      }

      // expand_collapse must exist and be an AppCompatImageView, yet it is not kept.
      id = R.id.expand_collapse;
      AppCompatImageView expandCollapse = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expand_text_view;
      ExpandableTextView expandTextView = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (expandTextView == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.follower;
      ConstraintLayout follower = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (follower == null) {
        break missingId;
      }

      id = R.id.follower_count;
      TextView followerCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followerCount == null) {
        break missingId;
      }

      id = R.id.follower_count_guest;
      TextView followerCountGuest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followerCountGuest == null) {
        break missingId;
      }

      id = R.id.follower_guest;
      ConstraintLayout followerGuest = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (followerGuest == null) {
        break missingId;
      }

      // follower_text and follower_text_guest, and likewise following_text*, like_text* further
      // down, are required here but never stored.
      id = R.id.follower_text;
      TextView followerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followerText == null) {
        break missingId;
      }

      id = R.id.follower_text_guest;
      TextView followerTextGuest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followerTextGuest == null) {
        break missingId;
      }

      id = R.id.following;
      ConstraintLayout following = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (following == null) {
        break missingId;
      }

      id = R.id.following_count;
      TextView followingCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followingCount == null) {
        break missingId;
      }

      id = R.id.following_count_guest;
      TextView followingCountGuest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followingCountGuest == null) {
        break missingId;
      }

      id = R.id.following_guest;
      ConstraintLayout followingGuest = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (followingGuest == null) {
        break missingId;
      }

      id = R.id.following_text;
      TextView followingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followingText == null) {
        break missingId;
      }

      id = R.id.following_text_guest;
      TextView followingTextGuest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followingTextGuest == null) {
        break missingId;
      }

      // header_main, and identity_cl just below, are presence-only checks as well.
      id = R.id.header_main;
      ConstraintLayout headerMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerMain == null) {
        break missingId;
      }

      id = R.id.id_content;
      TextView idContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idContent == null) {
        break missingId;
      }

      id = R.id.identity_cl;
      ConstraintLayout identityCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (identityCl == null) {
        break missingId;
      }

      // Checked for existence and type, then discarded like the other unkept lookups.
      id = R.id.iv_edit_bio;
      AppCompatImageView ivEditBio = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEditBio == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_count_guest;
      TextView likeCountGuest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (likeCountGuest == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.like_text_guest;
      TextView likeTextGuest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (likeTextGuest == null) {
        break missingId;
      }

      id = R.id.likes;
      ConstraintLayout likes = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.likes_guest;
      ConstraintLayout likesGuest = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (likesGuest == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Fetched as a plain View because it is handed to SocialBarBinding.bind rather than stored
      // directly.
      id = R.id.social;
      View social = ViewBindings.findChildViewById(rootView, id);
      if (social == null) {
        break missingId;
      }
      // The nested binding is built at once, before the later lookups, so anything
      // SocialBarBinding.bind throws for this child surfaces ahead of a missing stuff_name or
      // later id.
      SocialBarBinding binding_social = SocialBarBinding.bind(social);

      id = R.id.stuff_name;
      TextView stuffName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stuffName == null) {
        break missingId;
      }

      id = R.id.stuff_verification_ll;
      LinearLayout stuffVerificationLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stuffVerificationLl == null) {
        break missingId;
      }

      id = R.id.tool_bar_height_view;
      View toolBarHeightView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarHeightView == null) {
        break missingId;
      }

      id = R.id.top_card_bg;
      ImageView topCardBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topCardBg == null) {
        break missingId;
      }

      id = R.id.top_card_bg_gradient;
      View topCardBgGradient = ViewBindings.findChildViewById(rootView, id);
      if (topCardBgGradient == null) {
        break missingId;
      }

      id = R.id.my_like_content;
      View myLikeContent = ViewBindings.findChildViewById(rootView, id);
      if (myLikeContent == null) {
        break missingId;
      }

      id = R.id.my_favorite_content;
      View myFavoriteContent = ViewBindings.findChildViewById(rootView, id);
      if (myFavoriteContent == null) {
        break missingId;
      }

      id = R.id.my_collections_content;
      View myCollectionsContent = ViewBindings.findChildViewById(rootView, id);
      if (myCollectionsContent == null) {
        break missingId;
      }

      id = R.id.my_history_content;
      View myHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (myHistoryContent == null) {
        break missingId;
      }

      // Only the stored views are passed on, in the constructor's parameter order, and the root is
      // cast here after all lookups have succeeded.
      return new ProfileHeaderBinding((ConstraintLayout) rootView, avatar, avatarPartyBadge,
          avatarPartyBorder, avatarPartyLottie, badgeLl, bigAvatar, cardCreatorAcademy,
          changePortraitIv, creatorVerificationLl, creatorVerifiedIcon, creatorVerifiedName,
          dataLayout, dataLayoutGuest, editProfile, editProfileNotify, expandTextView,
          expandableText, follower, followerCount, followerCountGuest, followerGuest, following,
          followingCount, followingCountGuest, followingGuest, idContent, ivGender, likeCount,
          likeCountGuest, likes, likesGuest, name, binding_social, stuffName, stuffVerificationLl,
          toolBarHeightView, topCardBg, topCardBgGradient, myLikeContent, myFavoriteContent,
          myCollectionsContent, myHistoryContent);
    }
    // Reached only through a break, so id is the lookup that came back null; getResourceName gives
    // the package:type/entry form, ending in id/badge_ll when badge_ll was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled by this exception rather than a null return, so callers never
    // receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
