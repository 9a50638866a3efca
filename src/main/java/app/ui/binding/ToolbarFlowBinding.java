/*
 * Inflates activity_manager_label and binds a FlowLayout and a BaseToolbar under a LinearLayout
 * root. Both inflate forms end in bind, which takes the two children by findViewById and passes
 * them to the constructor without a check.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.FlowLayout;
import com.cyrerio.compat.BaseToolbar;

public final class ToolbarFlowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * This FlowLayout is the Material components internal class, not the FlowLayout used by
   * FeatureFlowBinding, so a view of that other class at tag_flow throws ClassCastException.
   */
  @NonNull
  public final FlowLayout tagFlow;

  @NonNull
  public final BaseToolbar toolbar;

  public ToolbarFlowBinding(@NonNull LinearLayout rootView, @NonNull FlowLayout tagFlow,
      @NonNull BaseToolbar toolbar) {
    this.rootLayout = rootView;
    this.tagFlow = tagFlow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }


  @NonNull
  public static ToolbarFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the tree, not parent; addView below attaches it and
    // needs a non-null parent.
    View view = inflater.inflate(R.layout.activity_manager_label, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ToolbarFlowBinding bind(@NonNull View rootView) {
    return new ToolbarFlowBinding((LinearLayout) rootView, rootView.findViewById(R.id.tag_flow), rootView.findViewById(R.id.toolbar));
  }
}
