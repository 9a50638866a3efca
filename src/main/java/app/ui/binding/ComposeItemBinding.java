/*
 * Groups typed references to twelve child views of a ConstraintLayout root: text views,
 * RelativeLayout and ConstraintLayout containers, and one ComposeView that hosts Compose UI inside
 * this view-based layout. The class has no inflate or bind method. Whoever creates it must find
 * each view and pass it to the constructor, and the binding only stores the references and returns
 * the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ComposeItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final TextView button;

  @NonNull
  public final ConstraintLayout center;

  @NonNull
  public final TextView focus;

  /**
   * This is the only child whose content is set through ComposeView.setContent with composables
   * rather than through view properties.
   */
  @NonNull
  public final ComposeView footView;

  @NonNull
  public final TextView friendStatus;

  @NonNull
  public final TextView friends;

  @NonNull
  public final RelativeLayout icons;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final RelativeLayout support;

  @NonNull
  public final TextView withdraw;

  @NonNull
  public final ConstraintLayout withdrawLayout;

  /**
   * Six parameters are TextViews and three are ConstraintLayouts besides the root, so swapping two
   * views of the same type still compiles. Argument order is the only thing that ties each view to
   * its field.
   */
  public ComposeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull TextView button,
      @NonNull ConstraintLayout center, @NonNull TextView focus,
      @NonNull ComposeView footView, @NonNull TextView friendStatus, @NonNull TextView friends,
      @NonNull RelativeLayout icons, @NonNull TextView seeAll,
      @NonNull RelativeLayout support, @NonNull TextView withdraw,
      @NonNull ConstraintLayout withdrawLayout) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.button = button;
    this.center = center;
    this.focus = focus;
    this.footView = footView;
    this.friendStatus = friendStatus;
    this.friends = friends;
    this.icons = icons;
    this.seeAll = seeAll;
    this.support = support;
    this.withdraw = withdraw;
    this.withdrawLayout = withdrawLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout passed as rootView, typed as View to match the ViewBinding
    // interface.
    return rootView;
  }
}
