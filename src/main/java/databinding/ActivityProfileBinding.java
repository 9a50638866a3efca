/*
 * Gives typed access to the activity_profile layout: a LinearLayout root and thirteen children,
 * namely the nickname field, two selectable labels, the brithdayEdit container, eight edit fields
 * edit1 to edit8, and the done label. Both inflate overloads end in bind. bind looks the children
 * up in a fixed order and either builds the holder or throws, naming the first id it could not
 * find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * View binding of R.layout.activity_profile, the new user's profile screen (ProfileActivity).
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * getRoot returns this same object typed only as View.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText nickname;

  @NonNull
  public final TextView boySelect;

  @NonNull
  public final TextView girlSelect;

  /**
   * The container is a LinearLayout found by its own id. Its fields edit1 to edit8 are looked up
   * from the root like the others, not from this container.
   */
  @NonNull
  public final LinearLayout brithdayEdit;

  @NonNull
  public final EditText edit1;

  @NonNull
  public final EditText edit2;

  @NonNull
  public final EditText edit3;

  @NonNull
  public final EditText edit4;

  @NonNull
  public final EditText edit5;

  @NonNull
  public final EditText edit6;

  @NonNull
  public final EditText edit7;

  @NonNull
  public final EditText edit8;

  @NonNull
  public final TextView done;

  /**
   * Private; bind calls it only after every view was found. Eight parameters share the EditText
   * type, so an argument order that differs from the field order would swap them silently.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull EditText nickname, @NonNull TextView boySelect, @NonNull TextView girlSelect, @NonNull LinearLayout brithdayEdit, @NonNull EditText edit1, @NonNull EditText edit2, @NonNull EditText edit3, @NonNull EditText edit4, @NonNull EditText edit5, @NonNull EditText edit6, @NonNull EditText edit7, @NonNull EditText edit8, @NonNull TextView done) {
    this.rootView = rootView;
    this.nickname = nickname;
    this.boySelect = boySelect;
    this.girlSelect = girlSelect;
    this.brithdayEdit = brithdayEdit;
    this.edit1 = edit1;
    this.edit2 = edit2;
    this.edit3 = edit3;
    this.edit4 = edit4;
    this.edit5 = edit5;
    this.edit6 = edit6;
    this.edit7 = edit7;
    this.edit8 = edit8;
    this.done = done;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own LinearLayout; the
    // parent only supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // If attachToParent is true, a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // After a failed lookup leaves the labeled block, this still holds the missing view's id.
    int id;
    missingId: {
      // findChildViewById searches the root's children, and each result is inferred as the
      // declared type, so a view of another class under an id throws ClassCastException.
      id = R.id.nickname;
      EditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.boy_select;
      TextView boySelect = ViewBindings.findChildViewById(rootView, id);
      if (boySelect == null) {
        break missingId;
      }

      id = R.id.girl_select;
      TextView girlSelect = ViewBindings.findChildViewById(rootView, id);
      if (girlSelect == null) {
        break missingId;
      }

      id = R.id.brithday_edit;
      LinearLayout brithdayEdit = ViewBindings.findChildViewById(rootView, id);
      if (brithdayEdit == null) {
        break missingId;
      }

      // The eight edit fields are checked one by one in numeric order. For example, if edit3 and
      // edit6 are both absent, the exception names only edit3.
      id = R.id.edit1;
      EditText edit1 = ViewBindings.findChildViewById(rootView, id);
      if (edit1 == null) {
        break missingId;
      }

      id = R.id.edit2;
      EditText edit2 = ViewBindings.findChildViewById(rootView, id);
      if (edit2 == null) {
        break missingId;
      }

      id = R.id.edit3;
      EditText edit3 = ViewBindings.findChildViewById(rootView, id);
      if (edit3 == null) {
        break missingId;
      }

      id = R.id.edit4;
      EditText edit4 = ViewBindings.findChildViewById(rootView, id);
      if (edit4 == null) {
        break missingId;
      }

      id = R.id.edit5;
      EditText edit5 = ViewBindings.findChildViewById(rootView, id);
      if (edit5 == null) {
        break missingId;
      }

      id = R.id.edit6;
      EditText edit6 = ViewBindings.findChildViewById(rootView, id);
      if (edit6 == null) {
        break missingId;
      }

      id = R.id.edit7;
      EditText edit7 = ViewBindings.findChildViewById(rootView, id);
      if (edit7 == null) {
        break missingId;
      }

      id = R.id.edit8;
      EditText edit8 = ViewBindings.findChildViewById(rootView, id);
      if (edit8 == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new ActivityProfileBinding((LinearLayout) rootView, nickname, boySelect, girlSelect, brithdayEdit, edit1, edit2, edit3, edit4, edit5, edit6, edit7, edit8, done);
    }
    // getResourceName gives the package:type/entry name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
