/*
 * Inflates R.layout.dialog_edit_nickname with no parent and keeps its EditText, a TextView and an
 * ImageView under a ConstraintLayout root. The field names differ from the ids: searchInput comes
 * from nickname_input, cancelView from nickname_cancel and clearIcon from nickname_random. Each
 * lookup is checked at once and throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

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
   * Takes the EditText first, then the cancel TextView, then the ImageView; swapping the first two
   * fails to compile because a plain TextView is not an EditText.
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

  /** Inflates dialog_edit_nickname: the name field, its dice (clearIcon) and the cancel text. */
  @NonNull
  public static SearchBarBinding2 inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_edit_nickname, null, false);
    EditText searchInput = ViewBindings.findChildViewById(rootView, R.id.nickname_input);
    if (searchInput == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.nickname_input));
    }
    TextView cancelView = ViewBindings.findChildViewById(rootView, R.id.nickname_cancel);
    if (cancelView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.nickname_cancel));
    }
    ImageView clearIcon = ViewBindings.findChildViewById(rootView, R.id.nickname_random);
    if (clearIcon == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.nickname_random));
    }
    // Reached only after all three lookups succeeded; the cast requires the inflated root to be a
    // ConstraintLayout.
    return new SearchBarBinding2((ConstraintLayout) rootView, searchInput, cancelView, clearIcon);
  }
}
