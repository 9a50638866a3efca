/*
 * Collects typed references to the views of a screen rooted in a SmartRefreshLayout. These include
 * an app bar, a banner AdView, a bottom comment view, a cover area, a ViewPager2 with its
 * TabLayout, activity lists with labels and actions, drop-menu texts, an empty state and a
 * ViewStub. The class has no inflate or bind code. All forty-seven constructor parameters come
 * from the caller in order and are stored unchanged, and getRoot returns the refresh wrapper.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class HomeFragmentBinding2 implements androidx.viewbinding.ViewBinding {
  /**
   * The root is a pull-to-refresh wrapper, so adding getRoot to a container adds the refresh
   * behaviour together with all the content.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  /**
   * The field holds the AdView itself, so ad loading and its pause, resume and destroy calls go
   * directly to this object.
   */
  @NonNull
  public final com.google.android.gms.ads.AdView bannerAdsContainer;

  @NonNull
  public final com.cyrerio.uni.business.mention.BottomCommentView bottomComment;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomContainer;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomContainer2;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomContainer3;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomContainer4;

  /**
   * bottomDivider and bottomDivider3 are typed as plain View, so any view class in these slots
   * satisfies the constructor.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View bottomDivider3;

  /**
   * The cover is held as the custom constraint layout class rather than a plain ConstraintLayout,
   * so its own methods can be called without a cast.
   */
  @NonNull
  public final com.cyrerio.uni.business.home.utils.DoubleClickConstraintLayout cover;

  @NonNull
  public final TextView coverContent;

  @NonNull
  public final com.cyrerio.uni.business.feature.view.FlowLayout coverFallTagContainer;

  @NonNull
  public final com.valdator.app.widget.corner.LitCornerImageView coverImage;

  @NonNull
  public final ImageView coverVipImage;

  @NonNull
  public final ImageView coverVipMedal;

  @NonNull
  public final com.valdator.app.widget.corner.LitCornerImageView coverVipVideo;

  @NonNull
  public final ImageView coverVipVideoIcon;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat left;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat right;

  /**
   * viewPager and vpTabLayout are stored separately. Nothing here connects the pager to its tabs,
   * so that wiring has to be done by the code using this binding.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final com.google.android.material.tabs.TabLayout vpTabLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout activityRootLayout;

  @NonNull
  public final com.cyrerio.uni.business.components.UniHorizontalRecyclerView activityRv1;

  @NonNull
  public final com.cyrerio.uni.business.components.UniHorizontalRecyclerView activityRv2;

  /**
   * This is a second SmartRefreshLayout, nested inside the root one. Refresh listeners and finish
   * calls must target the right one of the two.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout activityRv2Refresh;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout activityDefaultLayout;

  @NonNull
  public final TextView activityLabel;

  /**
   * Holds a UserHeaderBinding object instead of a view, so the header's views are reached through
   * that object's fields rather than found by id here.
   */
  @NonNull
  public final UserHeaderBinding activityLabelLayout;

  @NonNull
  public final TextView activityLabelTip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView activityRv1Action;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView activityRv2Action;

  @NonNull
  public final TextView activityRv2Label;

  @NonNull
  public final TextView activityRv2Tip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView activityRvLabel;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView activityRvLabel2;

  @NonNull
  public final TextView dropHelp;

  @NonNull
  public final TextView dropReport;

  @NonNull
  public final TextView dropShare;

  @NonNull
  public final TextView dropUpdate;

  @NonNull
  public final TextView dropWatchAll;

  @NonNull
  public final TextView dropWatchFavorite;

  @NonNull
  public final TextView dropWatchFollow;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout emptyLayout;

  /**
   * Typed as plain View, so code that needs methods of the actual class must cast it.
   */
  @NonNull
  public final View footView;

  /**
   * A ViewStub inflates its layout once, on inflate(), and replaces itself in the hierarchy. After
   * that this field still points at the detached stub, so the View returned by inflate() must be
   * kept. A second inflate() call throws IllegalStateException because the stub no longer has a
   * parent.
   */
  @NonNull
  public final ViewStub rcView;

  /**
   * Despite the field's name, this is a ConstraintLayout. Refresh behaviour lives on rootView and
   * activityRv2Refresh, the only two SmartRefreshLayout fields.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout refreshLayout;

  /**
   * Among the forty-seven parameters are twelve TextViews, four AppCompatTextViews and eight
   * ConstraintLayouts, so a misplaced argument of the same type compiles and only shows up as the
   * wrong view at run time.
   */
  public HomeFragmentBinding2(
      @NonNull com.scwang.smart.refresh.layout.SmartRefreshLayout rootView,
      @NonNull com.google.android.material.appbar.AppBarLayout appBar,
      @NonNull com.google.android.gms.ads.AdView bannerAdsContainer,
      @NonNull com.cyrerio.uni.business.mention.BottomCommentView bottomComment,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout bottomContainer,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout bottomContainer2,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout bottomContainer3,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout bottomContainer4,
      @NonNull View bottomDivider, @NonNull View bottomDivider3,
      @NonNull com.cyrerio.uni.business.home.utils.DoubleClickConstraintLayout cover,
      @NonNull TextView coverContent,
      @NonNull com.cyrerio.uni.business.feature.view.FlowLayout coverFallTagContainer,
      @NonNull com.valdator.app.widget.corner.LitCornerImageView coverImage,
      @NonNull ImageView coverVipImage, @NonNull ImageView coverVipMedal,
      @NonNull com.valdator.app.widget.corner.LitCornerImageView coverVipVideo,
      @NonNull ImageView coverVipVideoIcon,
      @NonNull androidx.appcompat.widget.LinearLayoutCompat left,
      @NonNull androidx.appcompat.widget.LinearLayoutCompat right,
      @NonNull androidx.viewpager2.widget.ViewPager2 viewPager,
      @NonNull com.google.android.material.tabs.TabLayout vpTabLayout,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout activityRootLayout,
      @NonNull com.cyrerio.uni.business.components.UniHorizontalRecyclerView activityRv1,
      @NonNull com.cyrerio.uni.business.components.UniHorizontalRecyclerView activityRv2,
      @NonNull com.scwang.smart.refresh.layout.SmartRefreshLayout activityRv2Refresh,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout activityDefaultLayout,
      @NonNull TextView activityLabel,
      @NonNull UserHeaderBinding activityLabelLayout,
      @NonNull TextView activityLabelTip,
      @NonNull androidx.appcompat.widget.AppCompatTextView activityRv1Action,
      @NonNull androidx.appcompat.widget.AppCompatTextView activityRv2Action,
      @NonNull TextView activityRv2Label, @NonNull TextView activityRv2Tip,
      @NonNull androidx.appcompat.widget.AppCompatTextView activityRvLabel,
      @NonNull androidx.appcompat.widget.AppCompatTextView activityRvLabel2,
      @NonNull TextView dropHelp, @NonNull TextView dropReport, @NonNull TextView dropShare,
      @NonNull TextView dropUpdate, @NonNull TextView dropWatchAll,
      @NonNull TextView dropWatchFavorite, @NonNull TextView dropWatchFollow,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout emptyLayout,
      @NonNull View footView, @NonNull ViewStub rcView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout refreshLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerAdsContainer = bannerAdsContainer;
    this.bottomComment = bottomComment;
    this.bottomContainer = bottomContainer;
    this.bottomContainer2 = bottomContainer2;
    this.bottomContainer3 = bottomContainer3;
    this.bottomContainer4 = bottomContainer4;
    this.bottomDivider = bottomDivider;
    this.bottomDivider3 = bottomDivider3;
    this.cover = cover;
    this.coverContent = coverContent;
    this.coverFallTagContainer = coverFallTagContainer;
    this.coverImage = coverImage;
    this.coverVipImage = coverVipImage;
    this.coverVipMedal = coverVipMedal;
    this.coverVipVideo = coverVipVideo;
    this.coverVipVideoIcon = coverVipVideoIcon;
    this.left = left;
    this.right = right;
    this.viewPager = viewPager;
    this.vpTabLayout = vpTabLayout;
    this.activityRootLayout = activityRootLayout;
    this.activityRv1 = activityRv1;
    this.activityRv2 = activityRv2;
    this.activityRv2Refresh = activityRv2Refresh;
    this.activityDefaultLayout = activityDefaultLayout;
    this.activityLabel = activityLabel;
    this.activityLabelLayout = activityLabelLayout;
    this.activityLabelTip = activityLabelTip;
    this.activityRv1Action = activityRv1Action;
    this.activityRv2Action = activityRv2Action;
    this.activityRv2Label = activityRv2Label;
    this.activityRv2Tip = activityRv2Tip;
    this.activityRvLabel = activityRvLabel;
    this.activityRvLabel2 = activityRvLabel2;
    this.dropHelp = dropHelp;
    this.dropReport = dropReport;
    this.dropShare = dropShare;
    this.dropUpdate = dropUpdate;
    this.dropWatchAll = dropWatchAll;
    this.dropWatchFavorite = dropWatchFavorite;
    this.dropWatchFollow = dropWatchFollow;
    this.emptyLayout = emptyLayout;
    this.footView = footView;
    this.rcView = rcView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the SmartRefreshLayout root typed as View.
    return rootView;
  }
}
