/*
 * Binds the login choice screen: five sign-in rows (googleLogin, uniModeLogin, phLogin, fbLogin,
 * guestModeLogin), the agreement check image and the agreement text. inflate is the only factory.
 * It builds the fragment_login layout without a parent, resolves all seven children in order, and
 * returns a binding only when every one is found. A missing id stops the search and is reported as
 * a NullPointerException carrying the resource name.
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
 * View holder for the login choice screen: one row per way to sign in, and the agreement line
 * with its check box.
 */
public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView googleLogin;

  @NonNull
  public final TextView uniModeLogin;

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
   * Public, so the binding can also be built from views found elsewhere; the constructor checks
   * nothing.
   */
  public LoginFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView googleLogin,
      @NonNull TextView uniModeLogin, @NonNull TextView phLogin, @NonNull TextView fbLogin,
      @NonNull TextView guestModeLogin, @NonNull ImageView agreeSelectIv,
      @NonNull TextView agree) {
    this.rootView = rootView;
    this.googleLogin = googleLogin;
    this.uniModeLogin = uniModeLogin;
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
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout_ attributes get no LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_login, null, false);
    int id;
    // Each lookup sets id first, then breaks out of the labelled block on null, so id holds the
    // failing id at the throw. Example: if ph_login is absent, google_login and uni_mode_login are
    // found, id ends as R.id.ph_login, and the remaining four lookups never run.
    missingId: {
      id = R.id.google_login;
      TextView googleLogin = ViewBindings.findChildViewById(root, id);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.uni_mode_login;
      TextView uniModeLogin = ViewBindings.findChildViewById(root, id);
      if (uniModeLogin == null) {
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

      return new LoginFragmentBinding((LinearLayout) root, googleLogin, uniModeLogin, phLogin,
          fbLogin, guestModeLogin, agreeSelectIv, agree);
    }
    // Only reached by a break, since a full success returns inside the block.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
