/*
 * Holds the work-detail screen's views: the app bar header with title, hint line, script row,
 * follow button, introduction, author avatar and nickname, plus the tab strip, the tab pager and
 * the bottom comment bar. Both inflate overloads route through bind, which casts the root to
 * CoordinatorLayout and resolves the other thirteen views with findViewById in
 * constructor-parameter order. The fields are public and final, so a screen reads them directly
 * after creation and cannot replace a view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.UniAvatarView2;
import com.cyrerio.uni.business.home.view.FollowRootLayout;
import com.cyrerio.uni.business.mention.BottomCommentView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/** Views of activity_bud_detail: header (title, introduction, hint line, script line, author, follow button), tabs, tab pager and comment bar. */
public final class FeatureDetailBinding implements ViewBinding {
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
  public final BottomCommentView bottomCommentView;

  /** The script line (shown for a work with scripts), its text and its question icon. */
  @NonNull
  public final View scriptRow;

  @NonNull
  public final TextView scriptView;

  @NonNull
  public final ImageView scriptQaView;

  /** The follow button of the work's author (another user's work only). */
  @NonNull
  public final FollowRootLayout followView;

  /** The work's introduction; a tap shows or hides the hint line (videoInfoText). */
  @NonNull
  public final AppCompatTextView landingDetail;

  /** The author's avatar and name (a tap opens the author's timeline). */
  @NonNull
  public final UniAvatarView2 avatarView;

  @NonNull
  public final TextView nicknameView;

  /**
   * Private, so bind is the only way in, and it lists arguments strictly in this order.
   * detailTitle, videoInfoText, scriptView and nicknameView are all TextViews, and landingDetail
   * is one too, so swapping two of those arguments would compile and bind the wrong text.
   */
  private FeatureDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView detailTitle, @NonNull TextView videoInfoText, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager, @NonNull BottomCommentView bottomCommentView,
      @NonNull View scriptRow, @NonNull TextView scriptView, @NonNull ImageView scriptQaView,
      @NonNull FollowRootLayout followView, @NonNull AppCompatTextView landingDetail,
      @NonNull UniAvatarView2 avatarView, @NonNull TextView nicknameView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.detailTitle = detailTitle;
    this.videoInfoText = videoInfoText;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.bottomCommentView = bottomCommentView;
    this.scriptRow = scriptRow;
    this.scriptView = scriptView;
    this.scriptQaView = scriptQaView;
    this.followView = followView;
    this.landingDetail = landingDetail;
    this.avatarView = avatarView;
    this.nicknameView = nicknameView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached and without parent-generated
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the CoordinatorLayout itself, which
    // bind then casts; attaching is done explicitly.
    View root = inflater.inflate(R.layout.activity_bud_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureDetailBinding bind(@NonNull View rootView) {
    // Each findViewById result is typed by the matching parameter. Several ids differ from the
    // field names, for example detail_landing feeds landingDetail and detail_follow feeds
    // followView, so go by argument position, not by name, when editing this list.
    return new FeatureDetailBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.app_bar_layout),
        rootView.findViewById(R.id.detail_title),
        rootView.findViewById(R.id.video_info_text),
        rootView.findViewById(R.id.tab_layout),
        rootView.findViewById(R.id.view_pager),
        rootView.findViewById(R.id.bottom_comment_view),
        rootView.findViewById(R.id.detail_script_row),
        rootView.findViewById(R.id.detail_script),
        rootView.findViewById(R.id.detail_script_qa),
        rootView.findViewById(R.id.detail_follow),
        rootView.findViewById(R.id.detail_landing),
        rootView.findViewById(R.id.detail_avatar),
        rootView.findViewById(R.id.detail_nickname));
  }
}
