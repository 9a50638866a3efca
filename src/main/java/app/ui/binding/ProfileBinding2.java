/*
 * Groups the views of a profile-style screen under a FrameLayout root: app bar, header, pager,
 * tabs, refresh layout, toolbar, avatar, images and texts. There is no inflate or bind, so whoever
 * creates it looks up the views and passes all sixteen arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyrerio.uni.business.UniAvatarView;

public final class ProfileBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  /**
   * header holds a ProfileHeaderBinding object rather than a view, so the header's views are
   * reached through that object.
   */
  @NonNull
  public final ProfileHeaderBinding header;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UniAvatarView avatar;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView subtitle;

  /**
   * Each argument is stored in the field of the same name; several parameters share a type (four
   * ImageView, two FrameLayout, two TextView), so swapped arguments of one type still compile but
   * land in the wrong field.
   */
  public ProfileBinding2(@NonNull FrameLayout root, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout container, @NonNull ImageView icon, @NonNull ProfileHeaderBinding header,
      @NonNull ViewPager2 viewPager, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FrameLayout frame, @NonNull ImageView image, @NonNull Toolbar toolbar,
      @NonNull UniAvatarView avatar, @NonNull ConstraintLayout content, @NonNull TextView title,
      @NonNull ImageView badge, @NonNull TabLayout tabs, @NonNull TextView subtitle) {
    this.root = root;
    this.appBar = appBar;
    this.container = container;
    this.icon = icon;
    this.header = header;
    this.viewPager = viewPager;
    this.refreshLayout = refreshLayout;
    this.frame = frame;
    this.image = image;
    this.toolbar = toolbar;
    this.avatar = avatar;
    this.content = content;
    this.title = title;
    this.badge = badge;
    this.tabs = tabs;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
