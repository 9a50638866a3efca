package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a search input with its clear icon and cancel text under a ConstraintLayout root; all
 * references are final.
 */
public final class SearchBarBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final EditText searchInput;

  /**
   * searchInput is the second parameter though it is declared last, so positional callers follow
   * this order.
   */
  public SearchBarBinding2(@NonNull ConstraintLayout root, @NonNull EditText searchInput,
      @NonNull TextView cancelView, @NonNull ImageView clearIcon) {
    this.root = root;
    this.searchInput = searchInput;
    this.cancelView = cancelView;
    this.clearIcon = clearIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
