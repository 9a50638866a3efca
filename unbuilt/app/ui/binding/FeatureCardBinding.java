package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.LayoutUtils;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valdator.app.widget.corner.LitCornerImageView;
import com.cyrerio.core.view.DraftCardView;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.feature.view.FeatureItemView;

/**
 * Typed view holder for a feature card whose root view is a FeatureItemView; only eleven of the
 * looked-up views are kept as fields.
 */
public final class FeatureCardBinding implements ViewBinding {
  @NonNull
  public final FeatureItemView rootView;

  @NonNull
  public final ConstraintLayout buyContainer;

  @NonNull
  public final TextView draftStatus;

  @NonNull
  public final TextView updateStatus;

  @NonNull
  public final DraftCardView draftView;

  @NonNull
  public final TextView featureName;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView viewCount;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView shop;

  @NonNull
  public final ImageView topLeftBadge;

  public FeatureCardBinding(@NonNull FeatureItemView rootView,
      @NonNull ConstraintLayout buyContainer, @NonNull DraftCardView draftView,
      @NonNull TextView author, @NonNull TextView featureName, @NonNull ImageView moreButton,
      @NonNull ImageView shop, @NonNull ImageView topLeftBadge, @NonNull TextView draftStatus,
      @NonNull TextView updateStatus, @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.buyContainer = buyContainer;
    this.draftView = draftView;
    this.author = author;
    this.featureName = featureName;
    this.moreButton = moreButton;
    this.shop = shop;
    this.topLeftBadge = topLeftBadge;
    this.draftStatus = draftStatus;
    this.updateStatus = updateStatus;
    this.viewCount = viewCount;
  }

  /**
   * Looks up every required child of the given view; throws if one of them is missing.
   */
  @NonNull
  public static FeatureCardBinding bind(@NonNull View view) {
    // id always holds the ID being looked up right now, so after any failed check it names exactly
    // the view that was missing.
    int id = R.id.buy_container;
    ConstraintLayout buyContainer = (ConstraintLayout) LayoutUtils.findChildViewById(R.id.buy_container, view);
    if (buyContainer != null) {
      id = R.id.close_icon;
      // close_icon, feature_iv_bg, feature_iv_buy, feature_iv_delete, feature_tv_buy_count,
      // game_recreate_badge, game_script_badge, play_icon and review_tv are checked for presence
      // only and not stored, so removing any of them from the layout still breaks binding.
      if ((ImageView) LayoutUtils.findChildViewById(R.id.close_icon, view) != null) {
        id = R.id.draft_view;
        DraftCardView draftView = (DraftCardView) LayoutUtils.findChildViewById(R.id.draft_view, view);
        if (draftView != null) {
          id = R.id.feature_iv_bg;
          if ((LitCornerImageView) LayoutUtils.findChildViewById(R.id.feature_iv_bg, view) != null) {
            id = R.id.feature_iv_buy;
            if ((ImageView) LayoutUtils.findChildViewById(R.id.feature_iv_buy, view) != null) {
              id = R.id.feature_iv_delete;
              if ((ImageView) LayoutUtils.findChildViewById(R.id.feature_iv_delete, view) != null) {
                id = R.id.feature_tv_author;
                TextView author = (TextView) LayoutUtils.findChildViewById(R.id.feature_tv_author, view);
                if (author != null) {
                  id = R.id.feature_tv_buy_count;
                  if ((TextView) LayoutUtils.findChildViewById(R.id.feature_tv_buy_count, view) != null) {
                    id = R.id.feature_tv_name;
                    TextView featureName = (TextView) LayoutUtils.findChildViewById(R.id.feature_tv_name,
                        view);
                    if (featureName != null) {
                      id = R.id.game_recreate_badge;
                      if ((ImageView) LayoutUtils.findChildViewById(R.id.game_recreate_badge, view)
                          != null) {
                        id = R.id.game_script_badge;
                        if ((ImageView) LayoutUtils.findChildViewById(R.id.game_script_badge, view)
                            != null) {
                          id = R.id.more;
                          ImageView moreButton = (ImageView) LayoutUtils.findChildViewById(R.id.more,
                              view);
                          if (moreButton != null) {
                            id = R.id.play_icon;
                            if ((ImageView) LayoutUtils.findChildViewById(R.id.play_icon, view)
                                != null) {
                              id = R.id.review_tv;
                              if ((TextView) LayoutUtils.findChildViewById(R.id.review_tv,
                                  view) != null) {
                                id = R.id.shop;
                                ImageView shop = (ImageView) LayoutUtils.findChildViewById(R.id.shop,
                                    view);
                                if (shop != null) {
                                  id = R.id.top_left_badge;
                                  ImageView topLeftBadge = (ImageView) LayoutUtils.findChildViewById(
                                      R.id.top_left_badge, view);
                                  if (topLeftBadge != null) {
                                    id = R.id.tv_draft_status;
                                    TextView draftStatus = (TextView) LayoutUtils.findChildViewById(
                                        R.id.tv_draft_status, view);
                                    if (draftStatus != null) {
                                      id = R.id.tv_update_status;
                                      TextView updateStatus = (TextView) LayoutUtils.findChildViewById(
                                          R.id.tv_update_status, view);
                                      if (updateStatus != null) {
                                        id = R.id.view_count;
                                        TextView viewCount = (TextView) LayoutUtils.findChildViewById(
                                            R.id.view_count, view);
                                        if (viewCount != null) {
                                          // The cast assumes the given view itself is a
                                          // FeatureItemView; any other root type throws
                                          // ClassCastException here rather than the missing-view
                                          // error.
                                          return new FeatureCardBinding((FeatureItemView) view,
                                              buyContainer, draftView, author, featureName,
                                              moreButton, shop, topLeftBadge, draftStatus,
                                              updateStatus, viewCount);
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric ID into its full
    // resource name for the message.
    String resourceName = view.getResources().getResourceName(id);
    // Thrown as NullPointerException so a mismatched layout fails at bind time instead of later at
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
