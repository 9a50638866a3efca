/*
 * Keeps a NestedScrollView root together with a LabelSelectView, both passed in by the caller.
 * getRoot returns the scroll view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.feature.view.LabelSelectView;

public final class LabelScrollBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LabelSelectView labelSelectView;

  public LabelScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull LabelSelectView labelSelectView) {
    this.rootView = rootView;
    this.labelSelectView = labelSelectView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
