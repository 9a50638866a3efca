/*
 * Binds the level-picking dialog: five level images plus cancel and ok texts under a LinearLayout
 * root. inflate builds the layout with no parent and finds each view in a fixed order. It throws
 * on the first id that is absent, so a returned binding always has all seven views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

public final class EditLevelDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView levelA;

  @NonNull
  public final ImageView levelB;

  @NonNull
  public final ImageView levelC;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView levelD;

  @NonNull
  public final TextView ok;

  @NonNull
  public final ImageView levelS;

  /**
   * The parameter order is a, b, c, cancel, d, ok, s, the same as the lookup order in inflate;
   * swapping two ImageView arguments still compiles but binds the wrong level.
   */
  public EditLevelDialogBinding(@NonNull LinearLayout root, @NonNull ImageView levelA,
      @NonNull ImageView levelB, @NonNull ImageView levelC, @NonNull TextView cancel,
      @NonNull ImageView levelD, @NonNull TextView ok, @NonNull ImageView levelS) {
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

  @NonNull
  public static EditLevelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes are not applied, since there is no
    // container to build layout params from.
    View rootView = inflater.inflate(R.layout.dialog_edit_level, null, false);
    // id and view are reused at every step: id is set before each lookup so the exception text
    // names that view's resource, and view is cast only after the null check passes.
    int id;
    View view;
    // Lookups run a, b, c, cancel, d, ok, s; when several ids are absent, only the first in this
    // order is reported.
    id = R.id.a;
    view = ViewBindings.findChildViewById(rootView, R.id.a);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    ImageView levelA = (ImageView) view;
    id = R.id.b;
    view = ViewBindings.findChildViewById(rootView, R.id.b);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    ImageView levelB = (ImageView) view;
    id = R.id.c;
    view = ViewBindings.findChildViewById(rootView, R.id.c);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    ImageView levelC = (ImageView) view;
    id = R.id.cancel;
    view = ViewBindings.findChildViewById(rootView, R.id.cancel);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView cancel = (TextView) view;
    id = R.id.d;
    view = ViewBindings.findChildViewById(rootView, R.id.d);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    ImageView levelD = (ImageView) view;
    id = R.id.ok;
    view = ViewBindings.findChildViewById(rootView, R.id.ok);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView ok = (TextView) view;
    id = R.id.s;
    view = ViewBindings.findChildViewById(rootView, R.id.s);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    ImageView levelS = (ImageView) view;
    // Reached only after all seven lookups succeed; the cast needs the layout's top element to be
    // a LinearLayout.
    return new EditLevelDialogBinding((LinearLayout) rootView, levelA, levelB, levelC, cancel, levelD, ok, levelS);
  }
}
