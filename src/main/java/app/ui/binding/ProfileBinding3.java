/*
 * Groups twenty views of one screen under a ConstraintLayout root: a list, avatar and text views,
 * several LinearLayout rows, icons paired with texts, a BaseToolbar and an included layout held as
 * a GenderBinding. Every field is set once in the constructor and never reassigned. With no
 * inflate or bind present, the caller finds each view and passes them in constructor order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.UniAvatarView2;
import com.cyrerio.uni.business.components.UniListView;

public final class ProfileBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniListView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UniAvatarView2 avatar;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Held as a nested binding rather than a View, so its children are reached through it and its
   * own root through getRoot.
   */
  @NonNull
  public final GenderBinding toolbarInclude;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView fansText;

  @NonNull
  public final LinearLayout statsRow;

  /**
   * A separate object from toolbarInclude; the two are held side by side.
   */
  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TextView text2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final TextView text3;

  /**
   * The parameters contain long runs of the same types, five LinearLayouts, six TextViews and
   * three ImageViews. A swapped pair therefore compiles but puts views in the wrong fields.
   */
  public ProfileBinding3(@NonNull ConstraintLayout rootView, @NonNull UniListView list,
      @NonNull TextView titleText, @NonNull UniAvatarView2 avatar,
      @NonNull LinearLayout infoRow, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView icon, @NonNull TextView label,
      @NonNull GenderBinding toolbarInclude, @NonNull LinearLayout row1,
      @NonNull LinearLayout row2, @NonNull TextView countText,
      @NonNull TextView fansText, @NonNull LinearLayout statsRow,
      @NonNull BaseToolbar toolbar, @NonNull LinearLayout row3,
      @NonNull ImageView icon2, @NonNull TextView text2, @NonNull ImageView icon3,
      @NonNull TextView text3) {
    this.rootView = rootView;
    this.list = list;
    this.titleText = titleText;
    this.avatar = avatar;
    this.infoRow = infoRow;
    this.headerLayout = headerLayout;
    this.icon = icon;
    this.label = label;
    this.toolbarInclude = toolbarInclude;
    this.row1 = row1;
    this.row2 = row2;
    this.countText = countText;
    this.fansText = fansText;
    this.statsRow = statsRow;
    this.toolbar = toolbar;
    this.row3 = row3;
    this.icon2 = icon2;
    this.text2 = text2;
    this.icon3 = icon3;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
