/*
 * Binds the check image and the text of one item to an already inflated ConstraintLayout row. bind
 * looks up the check first and the text second, and throws naming whichever is missing first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

/**
 * An item of an image (the check) and a text (item_sub_type_create).
 */
public final class ItemTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * check is stored as imageView and text as textView.
   */
  public ItemTextBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView check,
      @NonNull AppCompatTextView text) {
    this.root = root;
    this.imageView = check;
    this.textView = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // id starts as the check's id and changes only once the check is found, so when the check is
    // missing the message names check even if the text is missing too.
    int id = R.id.check;
    AppCompatImageView check = ViewBindings.findChildViewById(rootView, id);
    if (check != null) {
      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text != null) {
        return new ItemTextBinding((ConstraintLayout) rootView, check, text);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
