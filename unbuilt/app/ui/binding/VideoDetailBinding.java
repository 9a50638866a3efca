/*
 * Groups the views of a detail screen under a ConstraintLayout root: a player area, a cover, a
 * name, tabs and a pager, and a header with a background, an avatar and a corner image view. A
 * progress circle and an AdView are held too. Only a constructor exists, so the caller finds all
 * thirteen views and passes them in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.valdator.app.widget.corner.LitCornerImageView;

public final class VideoDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ConstraintLayout playerContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView avatar;

  /**
   * cornerImage has its own type, so it cannot be swapped with the plain ImageView arguments
   * without a compile error.
   */
  @NonNull
  public final LitCornerImageView cornerImage;

  @NonNull
  public final CircleProgressBar progress;

  /**
   * Three ImageView and three ConstraintLayout parameters share types, so argument order alone
   * decides which field each of those views lands in.
   */
  public VideoDetailBinding(@NonNull ConstraintLayout root, @NonNull AdView adView,
      @NonNull ImageView cover, @NonNull ConstraintLayout playerContainer, @NonNull TextView name,
      @NonNull View divider, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabs,
      @NonNull ConstraintLayout headerContainer, @NonNull ImageView background,
      @NonNull ImageView avatar, @NonNull LitCornerImageView cornerImage,
      @NonNull CircleProgressBar progress) {
    this.root = root;
    this.adView = adView;
    this.cover = cover;
    this.playerContainer = playerContainer;
    this.name = name;
    this.divider = divider;
    this.viewPager = viewPager;
    this.tabs = tabs;
    this.headerContainer = headerContainer;
    this.background = background;
    this.avatar = avatar;
    this.cornerImage = cornerImage;
    this.progress = progress;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
