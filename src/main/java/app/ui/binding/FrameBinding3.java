/*
 * Binds the activity_party_chat layout, a ConstraintLayout root that holds one FrameLayout. The
 * short inflate defers to the three-argument one, which inflates the tree, attaches it when asked
 * and then calls bind to look up the frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

public final class FrameBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameView;

  public FrameBinding3(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameView) {
    this.rootView = rootView;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
  @NonNull
  public static FrameBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the tree comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the root's layout
    // params, and addView attaches it only when asked. If attachToParent is true, parent must not
    // be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_party_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameBinding3 bind(@NonNull View rootView) {
    return new FrameBinding3((ConstraintLayout) rootView, rootView.findViewById(R.id.party_chat_frame));
  }
}
