/*
 * Wraps a ConstraintLayout that has one FrameLayout child, flList. inflate builds it from
 * layout_frame_content and stores the fl_content frame in flList.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

public final class FrameContainerBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flList;

  public FrameContainerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flList) {
    this.rootView = rootView;
    this.flList = flList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Inflates layout_frame_content: a frame (fl_content) that a dialog puts its page into. */
  @NonNull
  public static FrameContainerBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach set to false, so its LayoutParams type is used for the
    // root. The root is then added by hand, and only when a parent exists. So attachToParent with
    // a null parent just returns an unattached view.
    View root = inflater.inflate(R.layout.layout_frame_content, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new FrameContainerBinding2((ConstraintLayout) root,
        (FrameLayout) root.findViewById(R.id.fl_content));
  }
}
