/*
 * Maps the update test screen's layout to fields: inflate builds R.layout.activity_update_test,
 * bind checks six children in a fixed order under the root, and the private constructor keeps
 * them. The two version texts, the total progress bar with its two texts and the content container
 * must all exist; the first absent one stops bind with a NullPointerException naming it. Since the
 * constructor is private, bind is the only route to an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * View binding of R.layout.activity_update_test, the resource update test screen (UpdateTestActivity).
 */
public final class ActivityUpdateTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvRawVersion;

  @NonNull
  public final TextView tvCurVersion;

  @NonNull
  public final ProgressBar totalProgressBar;

  @NonNull
  public final TextView totalProgressTv;

  @NonNull
  public final TextView totalProgressContentTv;

  @NonNull
  public final LinearLayout contentLayout;

  private ActivityUpdateTestBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRawVersion, @NonNull TextView tvCurVersion, @NonNull ProgressBar totalProgressBar, @NonNull TextView totalProgressTv, @NonNull TextView totalProgressContentTv, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.tvRawVersion = tvRawVersion;
    this.tvCurVersion = tvCurVersion;
    this.totalProgressBar = totalProgressBar;
    this.totalProgressTv = totalProgressTv;
    this.totalProgressContentTv = totalProgressContentTv;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Declared final and typed View, so callers wanting the LinearLayout read the public rootView
    // field instead.
    return rootView;
  }

  @NonNull
  public static ActivityUpdateTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand below so the returned root is the layout's own root; the parent,
    // if any, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_update_test, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateTestBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value survives a break; for example, if
    // total_progress_tv is missing, the first three lookups passed and id holds
    // R.id.total_progress_tv when the message is built.
    int id;
    missingId: {
      id = R.id.tv_raw_version;
      TextView tvRawVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvRawVersion == null) {
        break missingId;
      }

      id = R.id.tv_cur_version;
      TextView tvCurVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurVersion == null) {
        break missingId;
      }

      id = R.id.total_progress_bar;
      ProgressBar totalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (totalProgressBar == null) {
        break missingId;
      }

      id = R.id.total_progress_tv;
      TextView totalProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (totalProgressTv == null) {
        break missingId;
      }

      id = R.id.total_progress_content_tv;
      TextView totalProgressContentTv = ViewBindings.findChildViewById(rootView, id);
      if (totalProgressContentTv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // All six children were found; the root cast throws ClassCastException if the layout root is
      // not a LinearLayout.
      return new ActivityUpdateTestBinding((LinearLayout) rootView, tvRawVersion, tvCurVersion, totalProgressBar, totalProgressTv, totalProgressContentTv, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
