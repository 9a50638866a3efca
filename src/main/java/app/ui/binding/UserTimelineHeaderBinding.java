/*
 * Wraps a profile header layout that was inflated elsewhere. bind passes the root to the private
 * constructor, which casts it to ConstraintLayout and fills every field with a findViewById on
 * that root, in field order. The social links view is not held directly but inside SocialLayout,
 * so callers reach it as socialLayout.socialLinearView. Each lookup's result is stored as
 * returned, and the fields never change after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.cyrerio.core.view.ExpandableTextView;
import com.cyrerio.uni.business.UniAvatarView2;
import com.cyrerio.uni.business.timeline.social.SocialLinearView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/**
 * Binding of the header of a user's profile page (user_timeline_header, included as header_view in
 * activity_timeline_user): avatar and party state, name, id, counts, badges, verification, bio and
 * social links. The fields carry the names UserTimelineActivity and its updaters read.
 */
public final class UserTimelineHeaderBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, so code that reads the root gets the layout class without a cast;
     * getRoot returns it as a plain View.
     */
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final UniAvatarView2 avatar;
    /**
     * Found under avatar_party_animation; together with avatarPartyBadge and avatarPartyBorder, it
     * forms the avatar_party_ group of views.
     */
    @NonNull public final LottieAnimationView avatarPartyAnimation;
    @NonNull public final ImageView avatarPartyBadge;
    @NonNull public final ImageView avatarPartyBorder;
    @NonNull public final ImageView backgroundImage;
    @NonNull public final View backgroundView;
    @NonNull public final View gradientView;
    @NonNull public final View toolBarHeightView;
    @NonNull public final ConstraintLayout userInfoLayout;
    @NonNull public final ImageView bigAvatar;
    @NonNull public final TextView nicknameTv;
    @NonNull public final ImageView ivGender;
    @NonNull public final TextView idTv;
    @NonNull public final LinearLayout dataLayout;
    @NonNull public final LinearLayout likesLayout;
    @NonNull public final TextView likeNum;
    @NonNull public final LinearLayout friendsLayout;
    @NonNull public final TextView followingNum;
    @NonNull public final LinearLayout followingLayout;
    @NonNull public final TextView followersNum;
    @NonNull public final LinearLayout badgeLl;
    @NonNull public final LinearLayout creatorVerificationLl;
    @NonNull public final ImageView creatorVerificationLogo;
    @NonNull public final TextView creatorVerificationTv;
    @NonNull public final LinearLayout stuffVerificationLl;
    @NonNull public final TextView stuffTitleTv;
    /**
     * A plain TextView found under expandable_text, separate from the ExpandableTextView under
     * expand_text_view; both are searched from the header root.
     */
    @NonNull public final TextView expandableText;
    @NonNull public final ExpandableTextView expandTextView;
    @NonNull public final FrameLayout cardCreatorAcademy;
    @NonNull public final SocialLayout socialLayout;

    /** The social links row of the header. */
    public static final class SocialLayout {
        /**
         * The row's only view; the constructor below has package access, so within this file only
         * the header's constructor builds the wrapper.
         */
        @NonNull public final SocialLinearView socialLinearView;

        SocialLayout(@NonNull SocialLinearView socialLinearView) {
            this.socialLinearView = socialLinearView;
        }
    }

    /**
     * Runs every lookup at once; the cast on the first line throws ClassCastException for a root
     * that is not a ConstraintLayout, before any lookup happens.
     */
    private UserTimelineHeaderBinding(View root) {
        rootView = (ConstraintLayout) root;
        avatar = root.findViewById(R.id.avatar);
        avatarPartyAnimation = root.findViewById(R.id.avatar_party_animation);
        avatarPartyBadge = root.findViewById(R.id.avatar_party_badge);
        avatarPartyBorder = root.findViewById(R.id.avatar_party_border);
        backgroundImage = root.findViewById(R.id.background_image);
        backgroundView = root.findViewById(R.id.background_view);
        gradientView = root.findViewById(R.id.gradient_view);
        toolBarHeightView = root.findViewById(R.id.tool_bar_height_view);
        userInfoLayout = root.findViewById(R.id.user_info_layout);
        bigAvatar = root.findViewById(R.id.big_avatar);
        nicknameTv = root.findViewById(R.id.nickname_tv);
        ivGender = root.findViewById(R.id.iv_gender);
        idTv = root.findViewById(R.id.id_tv);
        dataLayout = root.findViewById(R.id.data_layout);
        likesLayout = root.findViewById(R.id.likes_layout);
        likeNum = root.findViewById(R.id.like_num);
        friendsLayout = root.findViewById(R.id.friends_layout);
        followingNum = root.findViewById(R.id.following_num);
        followingLayout = root.findViewById(R.id.following_layout);
        followersNum = root.findViewById(R.id.followers_num);
        badgeLl = root.findViewById(R.id.badge_ll);
        creatorVerificationLl = root.findViewById(R.id.creator_verification_ll);
        creatorVerificationLogo = root.findViewById(R.id.creator_verification_logo);
        creatorVerificationTv = root.findViewById(R.id.creator_verification_tv);
        stuffVerificationLl = root.findViewById(R.id.stuff_verification_ll);
        stuffTitleTv = root.findViewById(R.id.stuff_title_tv);
        expandableText = root.findViewById(R.id.expandable_text);
        expandTextView = root.findViewById(R.id.expand_text_view);
        cardCreatorAcademy = root.findViewById(R.id.card_creator_academy);
        // social_linear_view is searched from the header root like every other field, and the
        // result goes straight into the SocialLayout wrapper.
        socialLayout = new SocialLayout(root.findViewById(R.id.social_linear_view));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Does not inflate anything; it wraps a root the caller already holds, so the caller decides
     * where that view lives.
     */
    @NonNull
    public static UserTimelineHeaderBinding bind(@NonNull View root) {
        return new UserTimelineHeaderBinding(root);
    }
}
