/*
 * Inflates R.layout.activity_reward_center with no parent, and the private constructor, the only
 * place fields are set, binds its views by id. The revenue and total blocks are included layouts,
 * each wrapped through AmountCurrencyBinding.bind. Each field reads a reward_center_ id whose name
 * differs from the field's, so check the mapping in the constructor before changing a field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.AmountCurrencyBinding;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

/**
 * Views of activity_reward_center: the income center with total and revenue figures, yesterday's
 * income and the withdraw, history and rule entries.
 */
public final class ActivityRewardCenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final AmountCurrencyBinding itemOne;

  @NonNull
  public final AmountCurrencyBinding itemTwo;

  /**
   * titleText reads reward_center_withdraw, imageOne the rule id, imageTwo history, textOne
   * yesterday and textTwo back. itemOne wraps revenue and itemTwo wraps total. findViewById
   * returns null for any of these the layout lacks.
   */
  private ActivityRewardCenterBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
    this.toolbar = rootLayout.findViewById(R.id.reward_center_toolbar);
    this.titleText = rootLayout.findViewById(R.id.reward_center_withdraw);
    this.imageOne = rootLayout.findViewById(R.id.reward_center_rule);
    this.imageTwo = rootLayout.findViewById(R.id.reward_center_history);
    this.textOne = rootLayout.findViewById(R.id.reward_center_yesterday);
    this.textTwo = rootLayout.findViewById(R.id.reward_center_back);
    this.itemOne = AmountCurrencyBinding.bind(rootLayout.findViewById(R.id.reward_center_revenue));
    this.itemTwo = AmountCurrencyBinding.bind(rootLayout.findViewById(R.id.reward_center_total));
  }

  @NonNull
  public static ActivityRewardCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams, so whatever adds
    // this root supplies them. The cast requires the layout's root to be a ConstraintLayout.
    return new ActivityRewardCenterBinding(
        (ConstraintLayout) inflater.inflate(R.layout.activity_reward_center, null, false));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
