/*
 * Binds activity_bud_detail to its CoordinatorLayout root and twelve child views. Both inflate
 * overloads inflate the layout, can add it to a parent, and pass the root to bind. bind looks up
 * every child with findViewById and hands all thirteen views to the private constructor in its
 * parameter order. Field names differ from their ids: commentView comes from bottom_comment_view,
 * avatarView from detail_avatar and followView from detail_follow.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.home.view.FollowRootLayout;
import com.cyrerio.uni.business.UniAvatarView2;
import com.cyrerio.uni.business.mention.BottomCommentView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/** Views of activity_bud_detail: header (title, video info, author, follow button, id, topic), tabs, tab pager and comment bar. */
public final class GameDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView videoInfoText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final BottomCommentView commentView;

  @NonNull
  public final UniAvatarView2 avatarView;

  @NonNull
  public final TextView nicknameView;

  @NonNull
  public final TextView idView;

  @NonNull
  public final TextView topicView;

  @NonNull
  public final FollowRootLayout followView;

  @NonNull
  public final TextView serverListView;

  /**
   * The parameter order must match the order in which bind passes its lookups; because many
   * parameters share the type TextView, a swap there would still compile but bind the wrong views.
   */
  private GameDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView detailTitle, @NonNull TextView videoInfoText, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager,
      @NonNull BottomCommentView commentView, @NonNull UniAvatarView2 avatarView,
      @NonNull TextView nicknameView, @NonNull TextView idView, @NonNull TextView topicView,
      @NonNull FollowRootLayout followView, @NonNull TextView serverListView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.detailTitle = detailTitle;
    this.videoInfoText = videoInfoText;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.commentView = commentView;
    this.avatarView = avatarView;
    this.nicknameView = nicknameView;
    this.idView = idView;
    this.topicView = topicView;
    this.followView = followView;
    this.serverListView = serverListView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because inflate would then return
    // the parent; the view is added on the next line instead, so bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.activity_bud_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDetailBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException for a root that is not a CoordinatorLayout, and each
    // findViewById searches the whole tree under the root, including the views inside the app bar.
    return new GameDetailBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.app_bar_layout),
        rootView.findViewById(R.id.detail_title),
        rootView.findViewById(R.id.video_info_text),
        rootView.findViewById(R.id.tab_layout),
        rootView.findViewById(R.id.view_pager),
        rootView.findViewById(R.id.bottom_comment_view),
        rootView.findViewById(R.id.detail_avatar),
        rootView.findViewById(R.id.detail_nickname),
        rootView.findViewById(R.id.detail_id),
        rootView.findViewById(R.id.detail_topic),
        rootView.findViewById(R.id.detail_follow),
        rootView.findViewById(R.id.detail_server_list));
  }
}
