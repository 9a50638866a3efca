/*
 * Binds the first step of the application layout. inflate builds the view tree and passes its root
 * to bind. bind looks up the six required children by id, throws on the first one it cannot find,
 * and otherwise wraps them with the root in one holder of final fields. The constructor is private
 * and only bind calls it, so every instance has passed the same checks, whichever entry point the
 * caller used.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * View binding of R.layout.fragment_apply_step_one, the first step of the verification application.
 */
public final class FragmentApplyStepOneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView applyTypeIv;

  @NonNull
  public final TextView applyTypeName;

  @NonNull
  public final TextView conditionOneTv;

  @NonNull
  public final TextView conditionTwoTv;

  @NonNull
  public final TextView apply;

  /**
   * Private, so that every instance comes from bind after all six lookups succeed.
   */
  private FragmentApplyStepOneBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull ImageView applyTypeIv, @NonNull TextView applyTypeName, @NonNull TextView conditionOneTv, @NonNull TextView conditionTwoTv, @NonNull TextView apply) {
    this.rootView = rootView;
    this.back = back;
    this.applyTypeIv = applyTypeIv;
    this.applyTypeName = applyTypeName;
    this.conditionOneTv = conditionOneTv;
    this.conditionTwoTv = conditionTwoTv;
    this.apply = apply;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplyStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and the root
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplyStepOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can create the root's layout params. Attaching is
    // done by hand below because inflating with attach set to true would return the parent, and
    // bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.fragment_apply_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplyStepOneBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so a break still names the view that was missing. For
    // example, a tree without apply_type_name passes the first two checks, breaks at the third,
    // and the message names that id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.apply_type_iv;
      ImageView applyTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (applyTypeIv == null) {
        break missingId;
      }

      id = R.id.apply_type_name;
      TextView applyTypeName = ViewBindings.findChildViewById(rootView, id);
      if (applyTypeName == null) {
        break missingId;
      }

      id = R.id.condition_one_tv;
      TextView conditionOneTv = ViewBindings.findChildViewById(rootView, id);
      if (conditionOneTv == null) {
        break missingId;
      }

      id = R.id.condition_two_tv;
      TextView conditionTwoTv = ViewBindings.findChildViewById(rootView, id);
      if (conditionTwoTv == null) {
        break missingId;
      }

      id = R.id.apply;
      TextView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentApplyStepOneBinding((LinearLayout) rootView, back, applyTypeIv, applyTypeName, conditionOneTv, conditionTwoTv, apply);
    }
    // Reached only through a break. getResourceName turns the numeric id left in id into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
