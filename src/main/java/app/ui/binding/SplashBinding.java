/*
 * Inflates the splash layout without a parent and wraps it. inflate requires three descendants but
 * keeps only the login fragment container, so the binding exposes just the root and that
 * container. A missing required id aborts with a NullPointerException naming it, and a root that
 * is not a ConstraintLayout fails the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.uni.R;

import androidx.viewbinding.ViewBinding;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout loginFragment;

  public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout loginFragment) {
    this.rootView = rootView;
    this.loginFragment = loginFragment;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated root itself comes back unattached,
    // and the caller must place it, for example through setContentView.
    View root = inflater.inflate(R.layout.activity_splash, null, false);
    int id;
    missingId: {
      id = R.id.login_fragment;
      FrameLayout loginFragment = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (loginFragment == null) {
        break missingId;
      }

      // splash_icon and splash_title only have to exist as image views; neither is stored.
      id = R.id.splash_icon;
      ImageView splashIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (splashIcon == null) {
        break missingId;
      }

      id = R.id.splash_title;
      ImageView splashTitle = (ImageView) ViewBindings.findChildViewById(root, id);
      if (splashTitle == null) {
        break missingId;
      }

      return new SplashBinding((ConstraintLayout) root, loginFragment);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
