/*
 * Binds R.layout.dialog_withdraw_account_select. inflate creates the tree and passes it to bind,
 * which casts the root to LinearLayout for the private constructor, where the account list and the
 * two action texts are found by their withdraw_ ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/**
 * Views of dialog_withdraw_account_select: the withdraw account sheet: the account list, add a new account, manage accounts.
 */
public final class DialogWithdrawAccountSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView withdrawAccountRv;

  @NonNull
  public final TextView addNewAccount;

  @NonNull
  public final TextView manageAccount;

  private DialogWithdrawAccountSelectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.withdrawAccountRv = rootView.findViewById(R.id.withdraw_account_rv);
    // addNewAccount reads withdraw_add_new_account and manageAccount reads
    // withdraw_manage_account. An absent id leaves its field null.
    this.addNewAccount = rootView.findViewById(R.id.withdraw_add_new_account);
    this.manageAccount = rootView.findViewById(R.id.withdraw_manage_account);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawAccountSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawAccountSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root for bind while parent supplies LayoutParams.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_withdraw_account_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawAccountSelectBinding bind(@NonNull View rootView) {
    return new DialogWithdrawAccountSelectBinding((LinearLayout) rootView);
  }
}
