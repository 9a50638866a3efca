/*
 * Inflates a one-button item into a FrameLayout and keeps the root and the button together.
 * inflate always inflates with attachToRoot false and adds the view to parent itself when asked.
 * It then requires the button child and fails with that child's resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;
import androidx.viewbinding.ViewBinding;

public final class ButtonFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button button;

  public ButtonFrameBinding(@NonNull FrameLayout rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates item_selection_button: one choice of a selection sheet. */
  @NonNull
  public static ButtonFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only supplies layout params here. With attachToParent true it must be
    // non-null, because addView is called on it.
    View rootView = inflater.inflate(R.layout.item_selection_button, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    Button button = ViewBindings.findChildViewById(rootView, R.id.selection_button);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.selection_button));
    }
    return new ButtonFrameBinding((FrameLayout) rootView, button);
  }
}
