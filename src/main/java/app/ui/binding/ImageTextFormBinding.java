/*
 * Groups the views of a ConstraintLayout form: a toolbar, an avatar image, a title, a name text,
 * and an EditText input named tvInput. Only a constructor is given, and getRoot returns the
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.compat.BaseToolbar;

import androidx.viewbinding.ViewBinding;

public final class ImageTextFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final EditText tvInput;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final BaseToolbar vToolbar;

  /**
   * Stores each argument in the matching field. The argument order follows the field order.
   */
  public ImageTextFormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView titleTv, @NonNull EditText tvInput, @NonNull TextView tvName,
      @NonNull BaseToolbar vToolbar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.titleTv = titleTv;
    this.tvInput = tvInput;
    this.tvName = tvName;
    this.vToolbar = vToolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
