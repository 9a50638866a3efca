/*
 * Binds R.layout.dialog_party_create. inflate creates the tree, bind casts its root to
 * LinearLayout, and the private constructor finds the name field, its clear icon, the count text
 * and the create button by their party_create_ ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/**
 * Views of dialog_party_create: the create-a-party sheet: the party name field with its clear icon and length count, and the create button.
 */
public final class DialogPartyCreateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final ImageView nameClear;

  @NonNull
  public final TextView nameCount;

  /**
   * Declared as AppCompatButton, so the view under party_create_btn must be that class or a
   * subclass, or the assignment's implied cast throws ClassCastException.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnCreate;

  private DialogPartyCreateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // No null checks follow these lookups, so an absent id leaves its field null.
    this.nameEdit = rootView.findViewById(R.id.party_create_name_edit);
    this.nameClear = rootView.findViewById(R.id.party_create_name_clear);
    this.nameCount = rootView.findViewById(R.id.party_create_name_count);
    this.btnCreate = rootView.findViewById(R.id.party_create_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartyCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root for bind while parent still supplies
    // LayoutParams. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_party_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartyCreateBinding bind(@NonNull View rootView) {
    return new DialogPartyCreateBinding((LinearLayout) rootView);
  }
}
