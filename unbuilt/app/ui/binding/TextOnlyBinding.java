package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holder that keeps only the root view.
 */
public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * loadingText is accepted but not kept. No field refers to it.
   */
  public TextOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loadingText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
