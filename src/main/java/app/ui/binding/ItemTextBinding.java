package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Only the root is kept. The check and text views are accepted by the constructor but dropped, so
 * callers cannot reach them through this binding.
 */
public final class ItemTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ItemTextBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView check,
      @NonNull AppCompatTextView text) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
