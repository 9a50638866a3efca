/*
 * Holds the views of a ConstraintLayout screen: a toolbar, a title, a header image, a RecyclerView
 * named refreshView, and an empty-state LinearLayout (llEmpty) with a TextView named
 * promotesEmptyView. The constructor is the only way to build it, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerio.compat.BaseToolbar;

import androidx.viewbinding.ViewBinding;

public final class ListHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView promotesEmptyView;

  @NonNull
  public final RecyclerView refreshView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final BaseToolbar vToolbar;

  /**
   * Stores each view in the field of the same name. The arguments follow field order, with the
   * root first and the toolbar last.
   */
  public ListHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHeader,
      @NonNull LinearLayout llEmpty, @NonNull TextView promotesEmptyView,
      @NonNull RecyclerView refreshView, @NonNull TextView titleTv, @NonNull BaseToolbar vToolbar) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.llEmpty = llEmpty;
    this.promotesEmptyView = promotesEmptyView;
    this.refreshView = refreshView;
    this.titleTv = titleTv;
    this.vToolbar = vToolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
