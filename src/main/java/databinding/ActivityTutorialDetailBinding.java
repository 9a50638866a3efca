/*
 * Binds R.layout.activity_tutorial_detail. inflate creates the tree, bind looks up every view by
 * id and passes them all to the public constructor, which only stores them. The follow button is
 * an included layout wrapped by FollowItemBinding.bind. Because the constructor is public, code
 * that already holds the views can build the binding without any lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.binding.FollowItemBinding;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.UniAvatarView2;
import com.cyrerio.uni.business.mention.BottomCommentView;
import com.google.android.material.tabs.TabLayout;

/** View binding of activity_tutorial_detail.xml. */
public final class ActivityTutorialDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final BottomCommentView bottomComment;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final WebView webView;

  @NonNull
  public final UniAvatarView2 avatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final FollowItemBinding btnFollow;

  @NonNull
  public final TextView tvVideoDesc;

  @NonNull
  public final TextView featureTvViewCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ViewPager2 momentPager;

  @NonNull
  public final TabLayout momentTab;

  /**
   * Stores the views as given, in the order bind passes them. Swapping two arguments of the same
   * type, such as two of the TextViews, still compiles but binds the wrong views.
   */
  public ActivityTutorialDetailBinding(@NonNull LinearLayout root, @NonNull BottomCommentView bottomComment, @NonNull TextView toolbarTitle, @NonNull ImageView toolbarBack, @NonNull WebView webView, @NonNull UniAvatarView2 avatar, @NonNull TextView tvNickname, @NonNull FollowItemBinding btnFollow, @NonNull TextView tvVideoDesc, @NonNull TextView featureTvViewCount, @NonNull TextView tvTime, @NonNull ViewPager2 momentPager, @NonNull TabLayout momentTab) {
    this.root = root;
    this.bottomComment = bottomComment;
    this.toolbarTitle = toolbarTitle;
    this.toolbarBack = toolbarBack;
    this.webView = webView;
    this.avatar = avatar;
    this.tvNickname = tvNickname;
    this.btnFollow = btnFollow;
    this.tvVideoDesc = tvVideoDesc;
    this.featureTvViewCount = featureTvViewCount;
    this.tvTime = tvTime;
    this.momentPager = momentPager;
    this.momentTab = momentTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTutorialDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated view rather than parent while still using parent for
    // LayoutParams. addView below attaches it only when asked, which needs a non-null parent.
    View view = inflater.inflate(R.layout.activity_tutorial_detail, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityTutorialDetailBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor's order exactly. rootView.findViewById also matches
    // rootView itself and returns null for an absent id, and nothing here checks for null. The
    // btn_follow view is handed straight to FollowItemBinding.bind.
    return new ActivityTutorialDetailBinding((LinearLayout) rootView, rootView.findViewById(R.id.bottom_comment), rootView.findViewById(R.id.toolbar_title), rootView.findViewById(R.id.toolbar_back), rootView.findViewById(R.id.web_view), rootView.findViewById(R.id.avatar), rootView.findViewById(R.id.tv_nickname), FollowItemBinding.bind(rootView.findViewById(R.id.btn_follow)), rootView.findViewById(R.id.tv_video_desc), rootView.findViewById(R.id.feature_tv_view_count), rootView.findViewById(R.id.tv_time), rootView.findViewById(R.id.moment_pager), rootView.findViewById(R.id.moment_tab));
  }
}
