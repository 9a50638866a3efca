/*
 * Binds the second application step: a back button, two option rows with their texts, a contact
 * title, two text inputs and a submit button. inflate creates the tree, and bind checks the nine
 * children in a fixed order before building the holder. bind can also be called directly on an
 * inflated tree, and both paths fail the same way if a view is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * View binding of R.layout.fragment_apply_step_two, the second step of the verification application.
 */
public final class FragmentApplyStepTwoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout worldCreatorRl;

  @NonNull
  public final TextView worldCreatorTv;

  @NonNull
  public final TextView worldCreatorSubTv;

  @NonNull
  public final LinearLayout allRoundRl;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final EditText contactId;

  @NonNull
  public final EditText mainTheme;

  @NonNull
  public final TextView submit;

  /**
   * Private; bind is its only caller, so no instance has a null field.
   */
  private FragmentApplyStepTwoBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull LinearLayout worldCreatorRl, @NonNull TextView worldCreatorTv, @NonNull TextView worldCreatorSubTv, @NonNull LinearLayout allRoundRl, @NonNull TextView contactTitle, @NonNull EditText contactId, @NonNull EditText mainTheme, @NonNull TextView submit) {
    this.rootView = rootView;
    this.back = back;
    this.worldCreatorRl = worldCreatorRl;
    this.worldCreatorTv = worldCreatorTv;
    this.worldCreatorSubTv = worldCreatorSubTv;
    this.allRoundRl = allRoundRl;
    this.contactTitle = contactTitle;
    this.contactId = contactId;
    this.mainTheme = mainTheme;
    this.submit = submit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplyStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplyStepTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params without adding
    // it. The addView below then attaches the real root when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_apply_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplyStepTwoBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. This lets the single exit after the block
    // report exactly which view was missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.world_creator_rl;
      // The lookup is generic, so the result takes the declared type. A view of another class
      // under this id fails with ClassCastException on assignment, not with the missing-view
      // message.
      LinearLayout worldCreatorRl = ViewBindings.findChildViewById(rootView, id);
      if (worldCreatorRl == null) {
        break missingId;
      }

      id = R.id.world_creator_tv;
      TextView worldCreatorTv = ViewBindings.findChildViewById(rootView, id);
      if (worldCreatorTv == null) {
        break missingId;
      }

      id = R.id.world_creator_sub_tv;
      TextView worldCreatorSubTv = ViewBindings.findChildViewById(rootView, id);
      if (worldCreatorSubTv == null) {
        break missingId;
      }

      id = R.id.all_round_rl;
      LinearLayout allRoundRl = ViewBindings.findChildViewById(rootView, id);
      if (allRoundRl == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.contact_id;
      // The two EditText fields are the only editable inputs in this binding; the caller reads
      // their text when submit is pressed.
      EditText contactId = ViewBindings.findChildViewById(rootView, id);
      if (contactId == null) {
        break missingId;
      }

      id = R.id.main_theme;
      EditText mainTheme = ViewBindings.findChildViewById(rootView, id);
      if (mainTheme == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // Runs only when all nine lookups found a view. The root must be a LinearLayout or the cast
      // throws.
      return new FragmentApplyStepTwoBinding((LinearLayout) rootView, back, worldCreatorRl, worldCreatorTv, worldCreatorSubTv, allRoundRl, contactTitle, contactId, mainTheme, submit);
    }
    // Only breaks reach this point, one per missing view. The first absent id in the order above
    // is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
