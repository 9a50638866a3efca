/*
 * Binds the base_dialog_bottom2 layout: a ConstraintLayout root holding an AppCompatTextView
 * label, a divider view and a FrameLayout container. Both inflate overloads inflate that layout
 * and go through bind. bind looks up the three children in order and throws for the first one that
 * is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * The frame of a bottom dialog (SimpleBottomDialog): a title, a divider and the container the content goes into.
 */
public final class FrameTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final View vLine;

  @NonNull
  public final FrameLayout frameContainer;

  public FrameTextBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView labelText, @NonNull View vLine, @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.vLine = vLine;
    this.frameContainer = frameContainer;
  }

  /**
   * Returns ConstraintLayout rather than View, so callers can use layout-specific methods on the
   * root with no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and a false flag, the root is neither attached nor given LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_dialog_bottom2, parent, false);
    // A true flag needs a non-null parent, because addView is called on it. The inflate call above
    // always passes false, so attaching happens only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static FrameTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }
      // The root cast comes only after all three lookups have succeeded.
      return new FrameTextBinding((ConstraintLayout) rootView, labelText, vLine, frameContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
