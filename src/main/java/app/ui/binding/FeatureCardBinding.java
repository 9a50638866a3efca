/*
 * Binds a card whose root is a FeatureItemView and keeps ten of its children as fields: buy
 * container, draft view, author, name, more button, shop, top-left badge, two status texts and a
 * view count. bind is the only factory. It walks nineteen ids in a fixed nested order, requires
 * every one to be present, and builds the binding only at the innermost level. Nine of the checked
 * ids are required but not stored. getRoot hands back the FeatureItemView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valdator.app.widget.corner.LitCornerImageView;
import com.cyrerio.core.view.DraftCardView;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.feature.view.FeatureItemView;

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

  /**
   * Positional order here differs from field declaration order; five arguments are TextViews and
   * three are ImageViews, so swapping two of the same type compiles and binds the wrong view.
   */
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
    // id is reassigned just before each lookup; when any check fails, control falls out of all the
    // nested ifs to the throw below with id still naming that lookup, so a missing draft_view
    // leaves id == R.id.draft_view.
    int id = R.id.buy_container;
    ConstraintLayout buyContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.buy_container);
    if (buyContainer != null) {
      id = R.id.close_icon;
      // A presence-only check: close_icon must exist or bind throws, but its view is not kept. The
      // same holds for feature_iv_bg, feature_iv_buy, feature_iv_delete, feature_tv_buy_count,
      // game_recreate_badge, game_script_badge, play_icon and review_tv, so removing any of them
      // from the layout breaks bind even though no field refers to it.
      if ((ImageView) ViewBindings.findChildViewById(view, R.id.close_icon) != null) {
        id = R.id.draft_view;
        DraftCardView draftView = (DraftCardView) ViewBindings.findChildViewById(view, R.id.draft_view);
        if (draftView != null) {
          id = R.id.feature_iv_bg;
          // The cast forces the view under feature_iv_bg to be a LitCornerImageView; a view of
          // another class fails with ClassCastException rather than reaching the throw below.
          if ((LitCornerImageView) ViewBindings.findChildViewById(view, R.id.feature_iv_bg) != null) {
            id = R.id.feature_iv_buy;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.feature_iv_buy) != null) {
              id = R.id.feature_iv_delete;
              if ((ImageView) ViewBindings.findChildViewById(view, R.id.feature_iv_delete) != null) {
                id = R.id.feature_tv_author;
                TextView author = (TextView) ViewBindings.findChildViewById(view, R.id.feature_tv_author);
                if (author != null) {
                  id = R.id.feature_tv_buy_count;
                  if ((TextView) ViewBindings.findChildViewById(view, R.id.feature_tv_buy_count) != null) {
                    id = R.id.feature_tv_name;
                    TextView featureName = (TextView) ViewBindings.findChildViewById(view, R.id.feature_tv_name);
                    if (featureName != null) {
                      id = R.id.game_recreate_badge;
                      if ((ImageView) ViewBindings.findChildViewById(view, R.id.game_recreate_badge)
                          != null) {
                        id = R.id.game_script_badge;
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.game_script_badge)
                            != null) {
                          id = R.id.more;
                          ImageView moreButton = (ImageView) ViewBindings.findChildViewById(view, R.id.more);
                          if (moreButton != null) {
                            id = R.id.play_icon;
                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.play_icon)
                                != null) {
                              id = R.id.review_tv;
                              if ((TextView) ViewBindings.findChildViewById(view, R.id.review_tv) != null) {
                                id = R.id.shop;
                                ImageView shop = (ImageView) ViewBindings.findChildViewById(view, R.id.shop);
                                if (shop != null) {
                                  id = R.id.top_left_badge;
                                  ImageView topLeftBadge = (ImageView) ViewBindings.findChildViewById(view, R.id.top_left_badge);
                                  if (topLeftBadge != null) {
                                    id = R.id.tv_draft_status;
                                    TextView draftStatus = (TextView) ViewBindings.findChildViewById(view, R.id.tv_draft_status);
                                    if (draftStatus != null) {
                                      id = R.id.tv_update_status;
                                      TextView updateStatus = (TextView) ViewBindings.findChildViewById(view, R.id.tv_update_status);
                                      if (updateStatus != null) {
                                        id = R.id.view_count;
                                        TextView viewCount = (TextView) ViewBindings.findChildViewById(view, R.id.view_count);
                                        if (viewCount != null) {
                                          // Reached only when all nineteen lookups returned
                                          // non-null; the root cast requires the bound view itself
                                          // to be a FeatureItemView.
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
    // A single failure path shared by every nested level; the resource name is resolved only here,
    // from whichever id was set last.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
