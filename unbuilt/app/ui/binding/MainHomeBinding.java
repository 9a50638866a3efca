package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyrerio.uni.business.UniAvatarView;

/**
 * Binding for the home screen. toolbarHeader is a nested ProfileHeaderBinding, not a View, so its
 * views are reached through that binding.
 */
public final class MainHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final TextView statusText;

  /**
   * Nested binding for an included layout. Its getRoot is separate from rootLayout.
   */
  @NonNull
  public final ProfileHeaderBinding toolbarHeader;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView avatarImage;

  /**
   * SmartRefreshLayout comes from the scwang refresh library and is not a framework view.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * This is the AndroidX Toolbar, not the app's BaseToolbar used by other bindings.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UniAvatarView avatarView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tipText;

  /**
   * Nineteen arguments are passed in positionally. Several ConstraintLayout, ImageView and
   * TextView arguments share a type, so argument order alone decides which view each field refers
   * to.
   */
  public MainHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout statusLayout,
      @NonNull TextView statusText, @NonNull ProfileHeaderBinding toolbarHeader,
      @NonNull ConstraintLayout bodyLayout, @NonNull ViewPager2 viewPager,
      @NonNull ImageView avatarImage, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout emptyLayout, @NonNull ImageView searchImage,
      @NonNull TextView searchText, @NonNull FrameLayout frameContainer,
      @NonNull Toolbar toolbar, @NonNull UniAvatarView avatarView,
      @NonNull ImageView bannerImage, @NonNull TabLayout tabLayout,
      @NonNull TextView tipText) {
    // Every argument is stored one to one, with none dropped.
    this.rootLayout = rootView;
    this.appBar = appBar;
    this.headerLayout = headerLayout;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
    this.toolbarHeader = toolbarHeader;
    this.bodyLayout = bodyLayout;
    this.viewPager = viewPager;
    this.avatarImage = avatarImage;
    this.refreshLayout = refreshLayout;
    this.emptyLayout = emptyLayout;
    this.searchImage = searchImage;
    this.searchText = searchText;
    this.frameContainer = frameContainer;
    this.toolbar = toolbar;
    this.avatarView = avatarView;
    this.bannerImage = bannerImage;
    this.tabLayout = tabLayout;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
