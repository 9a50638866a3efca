/*
 * Binds the update dialog layout. inflate creates the tree and bind wraps its root. The
 * constructor fills four text fields with findViewById and never throws for a missing id; that
 * field is simply left null. Only the cast in bind can fail, when the root is not a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/**
 * Views of in_app_push_update_dialog: the in-app push (update) dialog: title, content, the main and the secondary button.
 */
public final class InAppPushUpdateDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView pushTitle;

  @NonNull
  public final TextView pushContent;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  /**
   * The lookups are unchecked, so callers get no error for a missing view until they use its null
   * field.
   */
  private InAppPushUpdateDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.pushTitle = rootView.findViewById(R.id.in_app_push_title);
    this.pushContent = rootView.findViewById(R.id.in_app_push_content);
    // btn1 and btn2 are read from in_app_push_btn1 and in_app_push_btn2, in the order their fields
    // are declared.
    this.btn1 = rootView.findViewById(R.id.in_app_push_btn1);
    this.btn2 = rootView.findViewById(R.id.in_app_push_btn2);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppPushUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppPushUpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.in_app_push_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppPushUpdateDialogBinding bind(@NonNull View rootView) {
    // The cast to LinearLayout is the only check bind makes on the tree.
    return new InAppPushUpdateDialogBinding((LinearLayout) rootView);
  }
}
