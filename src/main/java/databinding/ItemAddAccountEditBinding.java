/*
 * Binds one field row of an account form. inflate creates the row and bind casts its root to
 * LinearLayout, then the constructor looks up the six children with findViewById and does no null
 * check. Both the text input area and the option grid are bound for every row, so the caller can
 * show one and hide the other. A missing id leaves its field null rather than throwing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/**
 * Views of item_add_account_edit: one field of a withdraw account form: its name, a required mark, and either a text box with a clear icon or a grid of options.
 */
public final class ItemAddAccountEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView rewardAddAccountNameTv;

  @NonNull
  public final TextView rewardAddAccountNameRequiredTv;

  @NonNull
  public final LinearLayout textInputArea;

  @NonNull
  public final EditText rewardAddAccountEt;

  @NonNull
  public final ImageView rewardAddAccountClearIv;

  @NonNull
  public final RecyclerView radioRv;

  /**
   * The six lookups search the root's subtree. None is checked, so the caller must expect a null
   * if the layout lacks an id.
   */
  private ItemAddAccountEditBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.rewardAddAccountNameTv = rootView.findViewById(R.id.reward_add_account_name_tv);
    this.rewardAddAccountNameRequiredTv = rootView.findViewById(R.id.reward_add_account_name_required_tv);
    // The field name and the id differ: textInputArea holds reward_add_account_input_area.
    this.textInputArea = rootView.findViewById(R.id.reward_add_account_input_area);
    this.rewardAddAccountEt = rootView.findViewById(R.id.reward_add_account_et);
    this.rewardAddAccountClearIv = rootView.findViewById(R.id.reward_add_account_clear_iv);
    // radioRv is the RecyclerView of choices. The binding itself sets no adapter or layout manager
    // on it.
    this.radioRv = rootView.findViewById(R.id.reward_add_account_radio_rv);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddAccountEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddAccountEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.item_add_account_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddAccountEditBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
    return new ItemAddAccountEditBinding((LinearLayout) rootView);
  }
}
