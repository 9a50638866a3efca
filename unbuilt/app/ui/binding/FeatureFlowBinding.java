package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.feature.view.FlowLayout;

/**
 * Uses the app's own FlowLayout, which is a different class from the Material one in
 * ToolbarFlowBinding.
 */
public final class FeatureFlowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FlowLayout tagFlow;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * The root must be the LinearLayout that holds tagFlow and toolbar.
   */
  public FeatureFlowBinding(@NonNull LinearLayout rootView, @NonNull FlowLayout tagFlow,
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
