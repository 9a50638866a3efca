/*
 * Binds an action-sheet layout of eleven text rows, ten actions plus cancel, under a
 * ConstraintLayout root. Both inflate overloads lead to bind, which checks every id in a fixed
 * order. A binding is returned only when all eleven text views exist, and otherwise an exception
 * names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * The action sheet of a comment or work (CommentActionDialog): one row per action and a cancel row.
 */
public final class KeypadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView pinned;

  @NonNull
  public final TextView featuredToday;

  @NonNull
  public final TextView setLabel;

  @NonNull
  public final TextView editRating;

  @NonNull
  public final TextView editLevel;

  @NonNull
  public final TextView follower;

  @NonNull
  public final TextView removeFollower;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView block;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView cancel;

  /**
   * The eleven text views are stored in the order bind finds them, so adding a row means changing
   * the fields, this signature and bind together.
   */
  public KeypadBinding(@NonNull ConstraintLayout root, @NonNull TextView pinned, @NonNull TextView featuredToday, @NonNull TextView setLabel, @NonNull TextView editRating, @NonNull TextView editLevel, @NonNull TextView follower, @NonNull TextView removeFollower, @NonNull TextView report, @NonNull TextView block, @NonNull TextView delete, @NonNull TextView cancel) {
    this.root = root;
    this.pinned = pinned;
    this.featuredToday = featuredToday;
    this.setLabel = setLabel;
    this.editRating = editRating;
    this.editLevel = editLevel;
    this.follower = follower;
    this.removeFollower = removeFollower;
    this.report = report;
    this.block = block;
    this.delete = delete;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView lets the parent supply layout params while this
    // method controls the attaching; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_delete_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static KeypadBinding bind(@NonNull View rootView) {
    int id;
    // Every missing view leaves this block with id still set to that view's id, so the message
    // built after the block names the first failure in lookup order.
    missingId: {
      // Order checked: pinned, featured_today, set_label, edit_rating, edit_level, follower,
      // remove_follower, report, block, delete, cancel; if both report and delete were absent,
      // report is named because it is checked first.
      id = R.id.pinned;
      TextView pinned = ViewBindings.findChildViewById(rootView, id);
      if (pinned == null) {
        break missingId;
      }
      id = R.id.featured_today;
      TextView featuredToday = ViewBindings.findChildViewById(rootView, id);
      if (featuredToday == null) {
        break missingId;
      }
      id = R.id.set_label;
      TextView setLabel = ViewBindings.findChildViewById(rootView, id);
      if (setLabel == null) {
        break missingId;
      }
      id = R.id.edit_rating;
      TextView editRating = ViewBindings.findChildViewById(rootView, id);
      if (editRating == null) {
        break missingId;
      }
      id = R.id.edit_level;
      TextView editLevel = ViewBindings.findChildViewById(rootView, id);
      if (editLevel == null) {
        break missingId;
      }
      id = R.id.follower;
      TextView follower = ViewBindings.findChildViewById(rootView, id);
      if (follower == null) {
        break missingId;
      }
      id = R.id.remove_follower;
      TextView removeFollower = ViewBindings.findChildViewById(rootView, id);
      if (removeFollower == null) {
        break missingId;
      }
      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }
      id = R.id.block;
      TextView block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }
      // Reached only when all eleven lookups returned a view; the cast needs the layout's top
      // element to be a ConstraintLayout.
      return new KeypadBinding((ConstraintLayout) rootView, pinned, featuredToday, setLabel, editRating, editLevel, follower, removeFollower, report, block, delete, cancel);
    }
    // getResourceName turns the numeric id into its full resource name so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
