/*
 * Inflates the uid and password login layout and binds eleven child views to final fields beside
 * the LinearLayout root. The two input containers are each wrapped in their own
 * SearchInputBinding. inflate looks the children up one at a time and stops at the first one it
 * cannot find. It then throws a NullPointerException that names that view's resource entry. The
 * binding is built only when every lookup succeeds, and its fields never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

/**
 * View binding of R.layout.fragment_uni_login, the uid and password login screen (LoginFragment2).
 */
public final class UniLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Binding of the included input found under name_et_container, built by SearchInputBinding.bind;
   * pwdEtContainer is made the same way from pwd_et_container.
   */
  @NonNull
  public final SearchInputBinding nameEtContainer;

  @NonNull
  public final SearchInputBinding pwdEtContainer;

  @NonNull
  public final ImageView rememberMeIv;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView googleLogin;

  @NonNull
  public final TextView phLogin;

  @NonNull
  public final TextView fbLogin;

  @NonNull
  public final TextView guestModeLogin;

  @NonNull
  public final ImageView agreeSelectIv;

  @NonNull
  public final TextView agree;

  /**
   * Private, so inflate is the only way in, and every instance has passed all eleven lookups.
   */
  private UniLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull SearchInputBinding nameEtContainer, @NonNull SearchInputBinding pwdEtContainer,
      @NonNull ImageView rememberMeIv, @NonNull TextView login, @NonNull TextView googleLogin,
      @NonNull TextView phLogin, @NonNull TextView fbLogin, @NonNull TextView guestModeLogin,
      @NonNull ImageView agreeSelectIv, @NonNull TextView agree) {
    this.rootView = rootView;
    this.back = back;
    this.nameEtContainer = nameEtContainer;
    this.pwdEtContainer = pwdEtContainer;
    this.rememberMeIv = rememberMeIv;
    this.login = login;
    this.googleLogin = googleLogin;
    this.phLogin = phLogin;
    this.fbLogin = fbLogin;
    this.guestModeLogin = guestModeLogin;
    this.agreeSelectIv = agreeSelectIv;
    this.agree = agree;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UniLoginBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.fragment_uni_login, null, false);
    // Holds the id being looked up at each step; a failed lookup breaks out with id still set to
    // it, and the code after the block names that id.
    int id;
    // Each break leaves the labeled block and falls through to the error at its end; the block can
    // only end normally through its return.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(root, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.name_et_container;
      // Kept as a plain View because it is the root of an included layout, and it gets typed only
      // when SearchInputBinding.bind wraps it.
      View nameEtContainer = ViewBindings.findChildViewById(root, id);
      if (nameEtContainer == null) {
        break missingId;
      }

      id = R.id.pwd_et_container;
      View pwdEtContainer = ViewBindings.findChildViewById(root, id);
      if (pwdEtContainer == null) {
        break missingId;
      }

      id = R.id.remember_me_iv;
      ImageView rememberMeIv = ViewBindings.findChildViewById(root, id);
      if (rememberMeIv == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(root, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.google_login;
      TextView googleLogin = ViewBindings.findChildViewById(root, id);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.ph_login;
      TextView phLogin = ViewBindings.findChildViewById(root, id);
      if (phLogin == null) {
        break missingId;
      }

      id = R.id.fb_login;
      TextView fbLogin = ViewBindings.findChildViewById(root, id);
      if (fbLogin == null) {
        break missingId;
      }

      id = R.id.guest_mode_login;
      TextView guestModeLogin = ViewBindings.findChildViewById(root, id);
      if (guestModeLogin == null) {
        break missingId;
      }

      id = R.id.agree_select_iv;
      ImageView agreeSelectIv = ViewBindings.findChildViewById(root, id);
      if (agreeSelectIv == null) {
        break missingId;
      }

      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(root, id);
      if (agree == null) {
        break missingId;
      }

      // Both SearchInputBindings are built only here, after all eleven lookups have succeeded, and
      // the root is cast on the assumption that the layout's root is a LinearLayout.
      return new UniLoginBinding((LinearLayout) root, back, SearchInputBinding.bind(nameEtContainer),
          SearchInputBinding.bind(pwdEtContainer), rememberMeIv, login, googleLogin, phLogin, fbLogin,
          guestModeLogin, agreeSelectIv, agree);
    }
    // Example: if fb_login is absent, id still equals R.id.fb_login, getResourceName gives the
    // full name ending in :id/fb_login, and that name goes into the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
