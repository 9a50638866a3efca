/*
 * Binds the creator center layout's views into fields: the header, the verification row, the play,
 * add and follower counters, the shortcut containers and the academy list. Here the private
 * constructor does every lookup itself from the root. bind only casts the root and hands it over,
 * and inflate reaches the same path through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.UniAvatarView2;
import com.cyrerio.uni.business.components.UniListView;

/**
 * The creator center (CreatorCenterActivity): the user's header and verification badge, the three
 * counters, the shortcuts and the academy's tutorials.
 */
public final class ActivityCreatorCenterBinding implements ViewBinding {
  @NonNull public final NestedScrollView rootView;
  @NonNull public final BaseToolbar toolbar;
  @NonNull public final UniAvatarView2 avatar;
  @NonNull public final TextView nameTv;
  @NonNull public final GenderBinding gender;
  @NonNull public final TextView verificationLevelText;
  @NonNull public final LinearLayout verificationContainer;
  @NonNull public final ImageView verificationIv;
  @NonNull public final TextView verificationTv;
  @NonNull public final ImageView verificationMoreIv;
  @NonNull public final TextView playCountTv;
  @NonNull public final TextView addCountTv;
  @NonNull public final TextView followersCountTv;
  @NonNull public final ImageView dataMore;
  @NonNull public final LinearLayout campaignCenterContainer;
  @NonNull public final LinearLayout growthBoostContainer;
  @NonNull public final LinearLayout incomeCenterContainer;
  @NonNull public final LinearLayout selfPromotionContainer;
  @NonNull public final ConstraintLayout creatorCenterAcademyContainer;
  @NonNull public final UniListView academyListView;

  /**
   * Private, so a binding comes only from bind or inflate. Each field is filled by findViewById on
   * the root, which searches the whole tree including the root and gives null when no view has
   * that id.
   */
  private ActivityCreatorCenterBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.avatar = rootView.findViewById(R.id.avatar);
    this.nameTv = rootView.findViewById(R.id.name_tv);
    // The gender entry is an included layout, so its root is found here and wrapped in its own
    // binding by GenderBinding.bind.
    this.gender = GenderBinding.bind(rootView.findViewById(R.id.gender));
    this.verificationLevelText = rootView.findViewById(R.id.verification_level_text);
    this.verificationContainer = rootView.findViewById(R.id.verification_container);
    this.verificationIv = rootView.findViewById(R.id.verification_iv);
    this.verificationTv = rootView.findViewById(R.id.verification_tv);
    this.verificationMoreIv = rootView.findViewById(R.id.verification_more_iv);
    this.playCountTv = rootView.findViewById(R.id.play_count_tv);
    this.addCountTv = rootView.findViewById(R.id.add_count_tv);
    this.followersCountTv = rootView.findViewById(R.id.followers_count_tv);
    this.dataMore = rootView.findViewById(R.id.data_more);
    this.campaignCenterContainer = rootView.findViewById(R.id.campaign_center_container);
    this.growthBoostContainer = rootView.findViewById(R.id.growth_boost_container);
    this.incomeCenterContainer = rootView.findViewById(R.id.income_center_container);
    this.selfPromotionContainer = rootView.findViewById(R.id.self_promotion_container);
    this.creatorCenterAcademyContainer = rootView.findViewById(R.id.creator_center_academy_container);
    this.academyListView = rootView.findViewById(R.id.academy_list_view);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Typed as NestedScrollView, the layout's root, so callers can scroll it without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityCreatorCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and its XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatorCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's own root, which bind requires; inflating with attach
    // set would return the parent instead.
    View view = inflater.inflate(R.layout.activity_creator_center, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityCreatorCenterBinding bind(@NonNull View rootView) {
    // The view passed in must be the layout's NestedScrollView root, or this cast throws a
    // ClassCastException.
    return new ActivityCreatorCenterBinding((NestedScrollView) rootView);
  }
}
