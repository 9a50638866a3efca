/*
 * Holds the views of a large screen whose root is a SmartRefreshLayout: app bar, tabs and pager,
 * several RecyclerViews, an AdView, a comment view, two ViewStubs and many labels, plus a
 * UserHeaderBinding. No inflate or bind is present, so the caller supplies every constructor
 * argument, and getRoot returns rootView.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valdator.app.widget.corner.LitCornerImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyrerio.uni.business.UniAvatarView2;
import com.cyrerio.uni.business.components.UniHorizontalRecyclerView;
import com.cyrerio.uni.business.feature.view.FlowLayout;
import com.cyrerio.uni.business.home.utils.DoubleClickConstraintLayout;
import com.cyrerio.uni.business.mention.BottomCommentView;

public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is a separate field from refreshLayout, which has the same type, and
   * the constructor does not relate the two.
   */
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatTextView badgeOneLabel;

  /**
   * Filled from the constructor parameter named belowBadgeLabel, not from a parameter that shares
   * this field's name.
   */
  @NonNull
  public final AppCompatTextView badgeTwoLabel;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final DoubleClickConstraintLayout clickLayout;

  @NonNull
  public final BottomCommentView commentView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView countView;

  @NonNull
  public final LitCornerImageView coverOne;

  @NonNull
  public final LitCornerImageView coverTwo;

  /**
   * dividerBottom and dividerTop are typed only as View, so any View subclass is accepted.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ConstraintLayout extraLayout;

  @NonNull
  public final RecyclerView feedList;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to each view it
   * references.
   */
  @NonNull
  public final Group groupHeader;

  @NonNull
  public final RecyclerView gridList;

  /**
   * UserHeaderBinding has no import, so the name resolves from this package; it is passed in whole
   * by the caller like the views.
   */
  @NonNull
  public final UserHeaderBinding headerBlock;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final UniHorizontalRecyclerView horizontalList;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final AppCompatTextView originalPriceLabel;

  @NonNull
  public final AppCompatTextView priceLabel;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabContainer;

  @NonNull
  public final FlowLayout tagLayout;

  @NonNull
  public final TextView tagOne;

  @NonNull
  public final TextView tagTwo;

  @NonNull
  public final TextView tagThree;

  @NonNull
  public final TextView tagFour;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayoutCompat toolbarRow;

  @NonNull
  public final UniAvatarView2 userAvatar;

  @NonNull
  public final TextView statusOne;

  @NonNull
  public final TextView statusTwo;

  @NonNull
  public final TextView statusThree;

  /**
   * A ViewStub can be inflated only once, and after inflate() it is removed from its parent and
   * replaced. This field and stubTwo keep pointing at the detached stub, so the inflated view has
   * to be taken from inflate()'s return value.
   */
  @NonNull
  public final ViewStub stubOne;

  @NonNull
  public final ViewStub stubTwo;

  /**
   * Argument order follows neither field declaration order nor any grouping by type, and many
   * arguments share a type (ConstraintLayout, TextView, AppCompatTextView, SmartRefreshLayout), so
   * a misplaced one compiles and binds the wrong view. AppCompatTextView is itself a TextView, so
   * it also fits any TextView slot.
   */
  public HomeFragmentBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AdView adView,
      @NonNull BottomCommentView commentView, @NonNull ConstraintLayout actionLayout,
      @NonNull ConstraintLayout bannerLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout emptyLayout,
      @NonNull RecyclerView feedList, @NonNull View dividerTop, @NonNull View dividerBottom,
      @NonNull DoubleClickConstraintLayout clickLayout, @NonNull UniAvatarView2 userAvatar,
      @NonNull ConstraintLayout extraLayout, @NonNull TextView countView,
      @NonNull Group groupHeader, @NonNull RecyclerView gridList,
      @NonNull FrameLayout frameLayout, @NonNull FlowLayout tagLayout,
      @NonNull LitCornerImageView coverOne, @NonNull LitCornerImageView coverTwo,
      @NonNull ConstraintLayout footerLayout, @NonNull LinearLayoutCompat toolbarRow,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout, @NonNull LinearLayout infoLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull UniHorizontalRecyclerView horizontalList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView nameView,
      @NonNull UserHeaderBinding headerBlock, @NonNull ImageView iconView,
      @NonNull TextView tagOne, @NonNull TextView tagTwo,
      @NonNull AppCompatTextView badgeOneLabel, @NonNull AppCompatTextView belowBadgeLabel,
      @NonNull TextView tagThree, @NonNull TextView tagFour, @NonNull TextView timeView,
      @NonNull TextView titleView, @NonNull AppCompatTextView originalPriceLabel,
      @NonNull AppCompatTextView priceLabel, @NonNull TextView statusOne,
      @NonNull TextView statusTwo, @NonNull TextView statusThree,
      @NonNull ConstraintLayout loadingLayout, @NonNull ViewStub stubOne,
      @NonNull ViewStub stubTwo, @NonNull ConstraintLayout tabContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.adView = adView;
    this.commentView = commentView;
    this.actionLayout = actionLayout;
    this.bannerLayout = bannerLayout;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.feedList = feedList;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.clickLayout = clickLayout;
    this.userAvatar = userAvatar;
    this.extraLayout = extraLayout;
    this.countView = countView;
    this.groupHeader = groupHeader;
    this.gridList = gridList;
    this.frameLayout = frameLayout;
    this.tagLayout = tagLayout;
    this.coverOne = coverOne;
    this.coverTwo = coverTwo;
    this.footerLayout = footerLayout;
    this.toolbarRow = toolbarRow;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.infoLayout = infoLayout;
    this.headerLayout = headerLayout;
    this.horizontalList = horizontalList;
    this.refreshLayout = refreshLayout;
    this.nameView = nameView;
    this.headerBlock = headerBlock;
    this.iconView = iconView;
    this.tagOne = tagOne;
    this.tagTwo = tagTwo;
    this.badgeOneLabel = badgeOneLabel;
    this.badgeTwoLabel = belowBadgeLabel;
    this.tagThree = tagThree;
    this.tagFour = tagFour;
    this.timeView = timeView;
    this.titleView = titleView;
    this.originalPriceLabel = originalPriceLabel;
    this.priceLabel = priceLabel;
    this.statusOne = statusOne;
    this.statusTwo = statusTwo;
    this.statusThree = statusThree;
    this.loadingLayout = loadingLayout;
    this.stubOne = stubOne;
    this.stubTwo = stubTwo;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the SmartRefreshLayout passed as rootView, never refreshLayout, even when the two
    // are different views.
    return rootView;
  }

}
