package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The binding of an included toolbar layout, held by FrameAvatarListBinding as its user header;
 * its callers reach only its root.
 */
public final class ToolbarIncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  public ToolbarIncludeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
