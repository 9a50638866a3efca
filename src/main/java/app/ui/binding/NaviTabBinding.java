/*
 * Bundles a constraint-layout root with its frame-layout container and tab view as final fields,
 * and getRoot returns the root that holds both.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.uni.navigtion.tab.NaviTabView;

import androidx.viewbinding.ViewBinding;

public final class NaviTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NaviTabView naviTab;

  /**
   * Arguments go root, container, then tab view, the same order as the fields.
   */
  public NaviTabBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull NaviTabView naviTab) {
    this.rootView = rootView;
    this.container = container;
    this.naviTab = naviTab;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
