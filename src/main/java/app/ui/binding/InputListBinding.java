/*
 * Carries the text input, the list and the toolbar of one LinearLayout page; it has only a
 * constructor, so the code that inflates the page must find each view and pass it in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;

public final class InputListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * Arguments are kept as given; nothing here looks them up or checks them.
   */
  public InputListBinding(@NonNull LinearLayout root, @NonNull EditText editText,
      @NonNull RecyclerView recyclerView, @NonNull BaseToolbar toolbar) {
    this.root = root;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
