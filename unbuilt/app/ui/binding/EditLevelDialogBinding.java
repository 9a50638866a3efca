package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

public final class EditLevelDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView levelA;

  @NonNull
  public final TextView levelB;

  @NonNull
  public final TextView levelC;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView levelD;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView levelS;

  public EditLevelDialogBinding(@NonNull LinearLayout root, @NonNull TextView levelA,
      @NonNull TextView levelB, @NonNull TextView levelC, @NonNull TextView cancel,
      @NonNull TextView levelD, @NonNull TextView ok, @NonNull TextView levelS) {
    this.root = root;
    this.levelA = levelA;
    this.levelB = levelB;
    this.levelC = levelC;
    this.cancel = cancel;
    this.levelD = levelD;
    this.ok = ok;
    this.levelS = levelS;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates without a parent and then resolves all seven children in order; the first one missing
   * throws, naming its resource.
   */
  @NonNull
  public static EditLevelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_edit_level, null, false);
    int id;
    View view;
    // Fields are filled from single-letter ids: a, b, c, d and s map to levelA, levelB, levelC,
    // levelD and levelS, while cancel and ok keep their own names.
    id = R.ViewIds.a;
    view = ViewBindings.findChildViewById(rootView, R.ViewIds.a);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView levelA = (TextView) view;
    id = R.ViewIds.b;
    view = ViewBindings.findChildViewById(rootView, R.ViewIds.b);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView levelB = (TextView) view;
    id = R.ViewIds.c;
    view = ViewBindings.findChildViewById(rootView, R.ViewIds.c);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView levelC = (TextView) view;
    id = R.ViewIds.cancel;
    view = ViewBindings.findChildViewById(rootView, R.ViewIds.cancel);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView cancel = (TextView) view;
    id = R.ViewIds.d;
    view = ViewBindings.findChildViewById(rootView, R.ViewIds.d);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView levelD = (TextView) view;
    id = R.ViewIds.ok;
    view = ViewBindings.findChildViewById(rootView, R.ViewIds.ok);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView ok = (TextView) view;
    id = R.ViewIds.s;
    view = ViewBindings.findChildViewById(rootView, R.ViewIds.s);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView levelS = (TextView) view;
    // Argument order must match the constructor: cancel sits between levelC and levelD, and ok
    // between levelD and levelS, not grouped at the end.
    return new EditLevelDialogBinding((LinearLayout) rootView, levelA, levelB, levelC, cancel, levelD, ok, levelS);
  }
}
