package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.FlowLayout;
import com.cyrerio.compat.BaseToolbar;

/**
 * Uses the Material library's FlowLayout, which is a different class from the one in
 * FeatureFlowBinding.
 */
public final class ToolbarFlowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FlowLayout tagFlow;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * The root must be the LinearLayout that holds tagFlow and toolbar.
   */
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

}
