/*
 * Binds R.layout.activity_reward_withdraw. inflate builds the view tree and hands it to bind,
 * which casts it to LinearLayout, and the private constructor then looks up each view by id. The
 * balance block is an included layout wrapped in AmountCurrencyBinding. Lookups use findViewById,
 * so an absent id leaves its field null instead of failing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.AmountCurrencyBinding;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

/**
 * Views of activity_reward_withdraw: the withdraw screen: balance, amount gears, the receiving account, the agreement and the withdraw button.
 */
public final class ActivityRewardWithdrawBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseToolbar rewardWithdrawTitleBar;

  @NonNull
  public final TextView back;

  @NonNull
  public final AmountCurrencyBinding rewardWithdrawBalanceContainer;

  @NonNull
  public final TextView rewardWithdrawBalanceHistory;

  @NonNull
  public final RecyclerView rewardWithdrawAmountRv;

  @NonNull
  public final ImageView rewardWithdrawAccountIcon;

  @NonNull
  public final TextView rewardWithdrawAccountName;

  @NonNull
  public final ImageView rewardWithdrawAgreementIcon;

  @NonNull
  public final TextView rewardWithdrawAgreement;

  @NonNull
  public final Button rewardWithdrawBtn;

  /**
   * Lookups run in field order, and each searches the whole tree under rootView, the root
   * included.
   */
  private ActivityRewardWithdrawBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.rewardWithdrawTitleBar = rootView.findViewById(R.id.reward_withdraw_title_bar);
    this.back = rootView.findViewById(R.id.reward_withdraw_back);
    // The view under reward_withdraw_balance_container is passed to AmountCurrencyBinding.bind,
    // and the binding it returns is stored.
    this.rewardWithdrawBalanceContainer = AmountCurrencyBinding.bind(rootView.findViewById(R.id.reward_withdraw_balance_container));
    this.rewardWithdrawBalanceHistory = rootView.findViewById(R.id.reward_withdraw_balance_history);
    this.rewardWithdrawAmountRv = rootView.findViewById(R.id.reward_withdraw_amount_rv);
    this.rewardWithdrawAccountIcon = rootView.findViewById(R.id.reward_withdraw_account_icon);
    this.rewardWithdrawAccountName = rootView.findViewById(R.id.reward_withdraw_account_name);
    this.rewardWithdrawAgreementIcon = rootView.findViewById(R.id.reward_withdraw_agreement_icon);
    this.rewardWithdrawAgreement = rootView.findViewById(R.id.reward_withdraw_agreement);
    this.rewardWithdrawBtn = rootView.findViewById(R.id.reward_withdraw_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so the code
    // that later adds the root supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false makes the inflater build LayoutParams from
    // parent yet return the inflated root. With true it would return parent, and bind would cast
    // the wrong view. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_reward_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardWithdrawBinding bind(@NonNull View rootView) {
    return new ActivityRewardWithdrawBinding((LinearLayout) rootView);
  }
}
