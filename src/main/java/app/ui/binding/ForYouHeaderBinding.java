/*
 * Binds the For You feed header: a banner included as a nested BannerBinding, the friends strip,
 * the continue row with its list, and the top recommendation list. bind checks each of the six
 * child ids in turn inside a labelled block and builds the binding only when all are present. Any
 * miss breaks out to a single throw that names the missing resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

/**
 * Binding for the header of the "For You" feed (for_you_header_view): the banner, the top friends
 * strip, the "continue" row with its list and the recommended grid.
 */
public final class ForYouHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerBinding bannerView;

  @NonNull
  public final LinearLayout friendsLl;

  @NonNull
  public final RecyclerView friendsList;

  @NonNull
  public final LinearLayout continueLl;

  @NonNull
  public final RecyclerView continueRecycleView;

  @NonNull
  public final RecyclerView recommendTopRecycleView;

  private ForYouHeaderBinding(@NonNull LinearLayout rootView, @NonNull BannerBinding bannerView,
      @NonNull LinearLayout friendsLl, @NonNull RecyclerView friendsList,
      @NonNull LinearLayout continueLl, @NonNull RecyclerView continueRecycleView,
      @NonNull RecyclerView recommendTopRecycleView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.friendsLl = friendsLl;
    this.friendsList = friendsList;
    this.continueLl = continueLl;
    this.continueRecycleView = continueRecycleView;
    this.recommendTopRecycleView = recommendTopRecycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForYouHeaderBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it still names the view that was
    // not found. Example: banner_view and friends_ll are found but friends_list is absent; the
    // break happens while id is R.id.friends_list, and the message names that resource.
    int id;
    missingId: {
      id = R.id.banner_view;
      // Kept as a plain View because the banner is an included layout; it becomes a BannerBinding
      // only after every other lookup has succeeded.
      View bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }
      id = R.id.friends_ll;
      LinearLayout friendsLl = ViewBindings.findChildViewById(rootView, id);
      if (friendsLl == null) {
        break missingId;
      }
      id = R.id.friends_list;
      RecyclerView friendsList = ViewBindings.findChildViewById(rootView, id);
      if (friendsList == null) {
        break missingId;
      }
      id = R.id.continue_ll;
      LinearLayout continueLl = ViewBindings.findChildViewById(rootView, id);
      if (continueLl == null) {
        break missingId;
      }
      id = R.id.continue_recycle_view;
      RecyclerView continueRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (continueRecycleView == null) {
        break missingId;
      }
      id = R.id.recommend_top_recycle_view;
      RecyclerView recommendTopRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (recommendTopRecycleView == null) {
        break missingId;
      }
      return new ForYouHeaderBinding((LinearLayout) rootView, BannerBinding.bind(bannerView),
          friendsLl, friendsList, continueLl, continueRecycleView, recommendTopRecycleView);
    }
    // Reached only through a break, since a full success returns inside the block. getResourceName
    // gives the id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
