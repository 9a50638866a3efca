/*
 * Pairs a NestedScrollView root with a FlowLayout from the Material library's internal package,
 * both supplied by the caller. The constructor's flow parameter is stored in the flowLayout field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.internal.FlowLayout;

public final class NestedFlowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final FlowLayout flowLayout;

  public NestedFlowBinding(@NonNull NestedScrollView rootView, @NonNull FlowLayout flow) {
    this.rootView = rootView;
    this.flowLayout = flow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
