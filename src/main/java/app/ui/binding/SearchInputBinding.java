/*
 * Binds a text input with a clear button and a visibility toggle from an already inflated
 * ConstraintLayout. bind looks up the clear button, the input and the toggle in that order and
 * throws on the first one absent, so a returned binding always has all three.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

public final class SearchInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final ImageView visibilityToggle;

  public SearchInputBinding(@NonNull ConstraintLayout root, @NonNull ImageView clearButton,
      @NonNull EditText contentInput, @NonNull ImageView visibilityToggle) {
    this.root = root;
    this.clearButton = clearButton;
    this.contentInput = contentInput;
    this.visibilityToggle = visibilityToggle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    // id is set before each lookup and view is reused; only after its null check is view cast to
    // the type its field needs, so a view of the wrong type fails with ClassCastException and a
    // missing one with the named NullPointerException.
    int id;
    View view;
    id = R.id.content_clear;
    view = ViewBindings.findChildViewById(rootView, R.id.content_clear);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    ImageView clearButton = (ImageView) view;
    id = R.id.content_et;
    view = ViewBindings.findChildViewById(rootView, R.id.content_et);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    EditText contentInput = (EditText) view;
    id = R.id.visibility_iv;
    view = ViewBindings.findChildViewById(rootView, R.id.visibility_iv);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    ImageView visibilityToggle = (ImageView) view;
    // Reached only after all three lookups succeed; the cast needs the layout's top element to be
    // a ConstraintLayout.
    return new SearchInputBinding((ConstraintLayout) rootView, clearButton, contentInput, visibilityToggle);
  }
}
