/*
 * Wraps a LinearLayout root around a nested RefreshHeaderBinding and is created only through the
 * constructor. getRoot returns the LinearLayout, not the nested binding's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ToolbarContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RefreshHeaderBinding toolbarContainer;

  public ToolbarContainerBinding(@NonNull LinearLayout rootView,
      @NonNull RefreshHeaderBinding toolbarContainer) {
    this.rootView = rootView;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
