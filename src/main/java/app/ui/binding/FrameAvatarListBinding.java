/*
 * Holds a ConstraintLayout root and ten parts handed in through the constructor: a
 * FrameAvatarView, an action bar, an inner layout, a divider, a nested ToolbarIncludeBinding, two
 * ImageViews, two TextViews and a RecyclerView. Views are not looked up here; the caller supplies
 * them, and getRoot returns the root for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.party.partyactivity.view.FrameAvatarView;

public final class FrameAvatarListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameAvatarView frameAvatar;

  @NonNull
  public final LinearLayoutCompat actionBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed as plain View, so any kind of widget can fill it.
   */
  @NonNull
  public final View divider;

  /**
   * A nested binding, not a view; its own root and children are reached through it.
   */
  @NonNull
  public final ToolbarIncludeBinding userHeader;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  /**
   * Its adapter and layout manager are not set by this binding.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView countText;

  public FrameAvatarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameAvatarView frameAvatar, @NonNull LinearLayoutCompat actionBar,
      @NonNull ConstraintLayout contentLayout, @NonNull View divider,
      @NonNull ToolbarIncludeBinding userHeader, @NonNull ImageView iconImage,
      @NonNull TextView nameText, @NonNull RecyclerView itemList, @NonNull ImageView closeImage,
      @NonNull TextView countText) {
    this.rootLayout = rootView;
    this.frameAvatar = frameAvatar;
    this.actionBar = actionBar;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.userHeader = userHeader;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.itemList = itemList;
    this.closeImage = closeImage;
    this.countText = countText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
