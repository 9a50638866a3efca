/*
 * Binds R.layout.fragment_account with checked lookups. bind finds back, logout, edit password,
 * third-platform binding and delete account in that order, and either builds the binding or throws
 * a NullPointerException naming the first missing id. Both inflate overloads route through bind,
 * and the private constructor only stores what bind found. The root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * View binding of R.layout.fragment_account, the account settings screen (AccountFragment).
 */
public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView editPassword;

  @NonNull
  public final TextView bindThirdPlatform;

  @NonNull
  public final TextView deleteAccount;

  private FragmentAccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull TextView logout, @NonNull TextView editPassword, @NonNull TextView bindThirdPlatform, @NonNull TextView deleteAccount) {
    this.rootView = rootView;
    this.back = back;
    this.logout = logout;
    this.editPassword = editPassword;
    this.bindThirdPlatform = bindThirdPlatform;
    this.deleteAccount = deleteAccount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the inflated root for bind while parent supplies LayoutParams.
    // Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // id is set before each search so the error path knows which id failed.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById looks only below rootView's children, so an id on the root itself is not
      // matched.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TextView editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.bind_third_platform;
      TextView bindThirdPlatform = ViewBindings.findChildViewById(rootView, id);
      if (bindThirdPlatform == null) {
        break missingId;
      }

      id = R.id.delete_account;
      TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new FragmentAccountBinding((LinearLayout) rootView, back, logout, editPassword, bindThirdPlatform, deleteAccount);
    }
    // For example, if logout is missing, back has already been found, id holds R.id.logout, and
    // the message ends with its package:id/logout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
