/*
 * Binds activity_label_list. inflate builds the view tree, finds the tags flow, the submit button
 * and the toolbar by id, and wraps them together with the root LinearLayout. getRoot returns that
 * root for the caller to show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.FlowLayout;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

public final class FlowButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final FlowLayout tags;

  @NonNull
  public final BaseToolbar toolbar;

  public FlowButtonsBinding(@NonNull LinearLayout rootView, @NonNull FlowLayout tags,
      @NonNull Button submitButton, @NonNull BaseToolbar toolbar) {
    this.rootView = rootView;
    this.tags = tags;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Inflates activity_label_list: toolbar, the flow of label buttons (tags) and the submit button. */
  @NonNull
  public static FlowButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from its layout attributes. The root and
    // each lookup result are cast to the expected types, so a type change in the layout throws
    // ClassCastException, while a missing id passes null.
    View root = inflater.inflate(R.layout.activity_label_list, null, false);
    return new FlowButtonsBinding((LinearLayout) root, root.findViewById(R.id.tags),
        root.findViewById(R.id.submit_button), root.findViewById(R.id.toolbar));
  }
}
