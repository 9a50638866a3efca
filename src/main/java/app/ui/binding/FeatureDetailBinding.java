package app.ui.binding;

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
import com.cyrerio.uni.business.mention.BottomCommentView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/** Views of activity_bud_detail: header (title, video info), tabs, tab pager and comment bar. */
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

  private FeatureDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView detailTitle, @NonNull TextView videoInfoText, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager, @NonNull BottomCommentView bottomCommentView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.detailTitle = detailTitle;
    this.videoInfoText = videoInfoText;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.bottomCommentView = bottomCommentView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bud_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureDetailBinding bind(@NonNull View rootView) {
    return new FeatureDetailBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.app_bar_layout),
        rootView.findViewById(R.id.detail_title),
        rootView.findViewById(R.id.video_info_text),
        rootView.findViewById(R.id.tab_layout),
        rootView.findViewById(R.id.view_pager),
        rootView.findViewById(R.id.bottom_comment_view));
  }
}
