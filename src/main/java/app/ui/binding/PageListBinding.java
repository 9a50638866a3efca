/*
 * Inflates a screen layout with no parent and binds its ten children under a ConstraintLayout root
 * in one constructor call. Each child comes from findViewById and goes straight in without a
 * check, and most field names differ from their ids, so keep the mapping noted on each field in
 * step when renaming either side.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import com.cyrerio.uni.R;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;

public final class PageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * From id third_sku_container.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * From id iv_back.
   */
  @NonNull
  public final ImageView backImage;

  /**
   * From id iv_store_video_reward_question.
   */
  @NonNull
  public final ImageView shareImage;

  /**
   * From id rv_store_coin.
   */
  @NonNull
  public final RecyclerView topList;

  /**
   * From id rv_suit.
   */
  @NonNull
  public final RecyclerView bottomList;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * From id toolbar_balance_container.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * From id tv_balance.
   */
  @NonNull
  public final TextView titleText;

  /**
   * From id tv_store_coin_agreement.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * From id tv_store_video_reward.
   */
  @NonNull
  public final TextView actionText;

  /**
   * Neighbouring parameters share types, two RecyclerViews and three TextViews among them, so a
   * swapped argument still compiles and binds the wrong view.
   */
  public PageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView backImage,
      @NonNull ImageView shareImage, @NonNull RecyclerView topList, @NonNull RecyclerView bottomList,
      @NonNull BaseToolbar toolbar, @NonNull ConstraintLayout footerLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView actionText) {
    this.rootLayout = rootView;
    this.contentLayout = contentLayout;
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.topList = topList;
    this.bottomList = bottomList;
    this.toolbar = toolbar;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }


  /** The store screen (activity_store). */
  @NonNull
  public static PageListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root has no container layout params until the caller
    // adds it; a root that is not a ConstraintLayout throws ClassCastException on the cast.
    View root = inflater.inflate(R.layout.activity_store, null, false);
    return new PageListBinding((ConstraintLayout) root, root.findViewById(R.id.third_sku_container),
        root.findViewById(R.id.iv_back), root.findViewById(R.id.iv_store_video_reward_question),
        root.findViewById(R.id.rv_store_coin), root.findViewById(R.id.rv_suit), root.findViewById(R.id.toolbar),
        root.findViewById(R.id.toolbar_balance_container), root.findViewById(R.id.tv_balance),
        root.findViewById(R.id.tv_store_coin_agreement), root.findViewById(R.id.tv_store_video_reward));
  }
}
