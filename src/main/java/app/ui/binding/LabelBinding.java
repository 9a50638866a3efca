/*
 * Inflates item_operate_label and keeps its root ConstraintLayout and its single label TextView.
 * inflate is the only factory, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView labelView;

  public LabelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBinding inflate(@NonNull android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root takes the parent's layout params. It
    // is added only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(com.cyrerio.uni.R.layout.item_operate_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LabelBinding((ConstraintLayout) root, root.findViewById(com.cyrerio.uni.R.id.operate_label));
  }
}
