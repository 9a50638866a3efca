/*
 * Binds R.layout.activity_update with checked lookups. bind searches for the seven children by id
 * in a fixed order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing id. Both inflate overloads feed their inflated
 * root into bind, and the private constructor just stores the views. The root must be a
 * LinearLayout for the final cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * View binding of R.layout.activity_update, the resource update screen (UpdateActivity).
 */
public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView updateCloseIv;

  @NonNull
  public final LinearLayout updateFailDialog;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final TextView backAppBtn;

  /**
   * The constructor is private, so bind is the only way in and every instance has passed its seven
   * null checks.
   */
  private ActivityUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView statusText, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull ImageView updateCloseIv, @NonNull LinearLayout updateFailDialog, @NonNull TextView retryBtn, @NonNull TextView backAppBtn) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.updateCloseIv = updateCloseIv;
    this.updateFailDialog = updateFailDialog;
    this.retryBtn = retryBtn;
    this.backAppBtn = backAppBtn;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the inflated root for bind to cast while parent still supplies
    // LayoutParams. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup, so after a break it still holds the id that failed.
    int id;
    // The labeled block replaces nested checks: any break skips the return and falls through to
    // the error path.
    missingId: {
      id = R.id.status_text;
      // ViewBindings.findChildViewById searches only beneath rootView's children, never rootView
      // itself.
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.update_close_iv;
      ImageView updateCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (updateCloseIv == null) {
        break missingId;
      }

      id = R.id.update_fail_dialog;
      LinearLayout updateFailDialog = ViewBindings.findChildViewById(rootView, id);
      if (updateFailDialog == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.back_app_btn;
      TextView backAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (backAppBtn == null) {
        break missingId;
      }

      // Reached only when all seven lookups are non-null.
      return new ActivityUpdateBinding((LinearLayout) rootView, statusText, progressBar, progressText, updateCloseIv, updateFailDialog, retryBtn, backAppBtn);
    }
    // getResourceName turns the id into its package:type/entry name. For example, with status_text
    // present but progress_bar absent, the message ends with the progress_bar resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
