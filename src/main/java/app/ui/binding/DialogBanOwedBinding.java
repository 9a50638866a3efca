/*
 * Holds typed references to the views of the dialog_ban_owed layout so callers can reach them
 * without repeated lookups. Both inflate overloads end in bind, which casts the root to
 * LinearLayout and looks up the three text views by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/** View binding of dialog_ban_owed.xml (BanOwedDialog): the feedback link, the recharge button and the message. */
public final class DialogBanOwedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Public, so a caller that already holds the four views can build the binding without any
   * lookup.
   */
  public DialogBanOwedBinding(@NonNull LinearLayout root, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DialogBanOwedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBanOwedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and
    // bind needs that root for its LinearLayout cast; attaching is done by hand below.
    View view = inflater.inflate(R.layout.dialog_ban_owed, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DialogBanOwedBinding bind(@NonNull View rootView) {
    // Each findViewById result takes its type from the matching constructor parameter, so the ids
    // must stay in the order first_text, second_text, third_text.
    return new DialogBanOwedBinding((LinearLayout) rootView, rootView.findViewById(R.id.first_text), rootView.findViewById(R.id.second_text), rootView.findViewById(R.id.third_text));
  }
}
