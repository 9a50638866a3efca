package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.common.widget.UniInputPanel;
import com.cyrerio.uni.business.profile.bio.UniEditText;

import androidx.viewbinding.ViewBinding;

/**
 * Holder for a profile edit screen. Note that editLayout is a second ConstraintLayout, separate
 * from rootView.
 */
public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView digitNumberTv;

  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final UniEditText menuView;

  @NonNull
  public final UniInputPanel menusLayout;

  @NonNull
  public final BaseToolbar vToolbar;

  @NonNull
  public final TextView textView;

  /**
   * rootView and editLayout are both ConstraintLayout, so swapping them would compile without
   * complaint. getRoot then returns whichever view was passed first.
   */
  public ProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView digitNumberTv, @NonNull ConstraintLayout editLayout,
      @NonNull ImageView ivAvatar, @NonNull UniEditText menuView,
      @NonNull UniInputPanel menusLayout, @NonNull BaseToolbar vToolbar, @NonNull TextView textView) {
    this.rootView = rootView;
    this.digitNumberTv = digitNumberTv;
    this.editLayout = editLayout;
    this.ivAvatar = ivAvatar;
    this.menuView = menuView;
    this.menusLayout = menusLayout;
    this.vToolbar = vToolbar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns rootView, not editLayout.
    return rootView;
  }

}
