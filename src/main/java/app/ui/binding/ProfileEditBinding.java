/*
 * Binds activity_profile_edit, a ConstraintLayout screen with a toolbar, an avatar, a UniEditText,
 * a UniInputPanel, an inner ConstraintLayout and two texts. inflate inflates with no parent and
 * calls bind, which fetches each of the seven children through the private find helper. find
 * throws on the first missing id, so the constructor runs only when every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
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
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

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
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_profile_edit, null, false));
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right. So the root cast runs before any lookup, and when
    // several ids are missing, digit_number_tv is checked first.
    return new ProfileEditBinding((ConstraintLayout) rootView,
        find(rootView, R.id.digit_number_tv), find(rootView, R.id.edit_layout),
        find(rootView, R.id.iv_avatar), find(rootView, R.id.menu_view),
        find(rootView, R.id.menus_layout), find(rootView, R.id.v_toolbar),
        find(rootView, R.id.text_view));
  }

  /**
   * T is inferred from the constructor parameter that each call fills. The cast is erased inside
   * find, so a view of the wrong type throws ClassCastException in bind, not here.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    return (T) view;
  }
}
