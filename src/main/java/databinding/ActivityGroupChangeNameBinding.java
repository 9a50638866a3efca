/*
 * Binds the activity_group_change_name layout in a single step: inflate creates the
 * ConstraintLayout root and passes the constructor five children found by id. The explicit casts
 * tie each id to a view class; a view of another class under that id makes inflate throw
 * ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

/**
 * A one-field edit page of a group chat (its name, or the user's nickname in it): the toolbar, the
 * input with its clear button and length count, and the save button.
 */
public final class ActivityGroupChangeNameBinding implements ViewBinding {
  /**
   * The root typed as ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final ImageView nameClear;

  @NonNull
  public final TextView nameCount;

  @NonNull
  public final TextView save;

  @NonNull
  public final BaseToolbar titleBar;

  /**
   * Only stores the views. They arrive positionally in the order of the lookups in inflate, and
   * two of them are TextViews, so reordering one side without the other swaps nameCount and save
   * silently.
   */
  private ActivityGroupChangeNameBinding(@NonNull ConstraintLayout rootView, @NonNull EditText nameEdit, @NonNull ImageView nameClear, @NonNull TextView nameCount, @NonNull TextView save, @NonNull BaseToolbar titleBar) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
    this.nameClear = nameClear;
    this.nameCount = nameCount;
    this.save = save;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached. There is no bind method, so this is the only
    // factory.
    View root = inflater.inflate(R.layout.activity_group_change_name, null, false);
    // Each findChildViewById call searches the root's children for the id.
    return new ActivityGroupChangeNameBinding((ConstraintLayout) root,
        (EditText) ViewBindings.findChildViewById(root, R.id.name_edit),
        (ImageView) ViewBindings.findChildViewById(root, R.id.name_clear),
        (TextView) ViewBindings.findChildViewById(root, R.id.name_count),
        (TextView) ViewBindings.findChildViewById(root, R.id.save),
        (BaseToolbar) ViewBindings.findChildViewById(root, R.id.title_bar));
  }
}
