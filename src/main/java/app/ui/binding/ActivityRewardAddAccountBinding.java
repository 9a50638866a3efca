/*
 * Holds the add-account screen's views: inflate builds R.layout.activity_reward_add_account, bind
 * casts its root to LinearLayout and hands it to the private constructor, which fills each field
 * with one findViewById call under that root. The results are stored without any check, and
 * findViewById returns null for an id with no matching view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

/**
 * Views of activity_reward_add_account: the add-account screen: title bar, back, the channel list, the channel's form fields, its tips and the submit button.
 */
public final class ActivityRewardAddAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseToolbar rewardCenterTitleBar;

  @NonNull
  public final TextView back;

  @NonNull
  public final RecyclerView rewardAddAccountRv;

  @NonNull
  public final LinearLayout rewardAccountEditContainer;

  @NonNull
  public final TextView rewardAddAccountTipsTv;

  @NonNull
  public final Button rewardAddAccountBtn;

  private ActivityRewardAddAccountBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Field names follow the screen and ids follow the layout: rewardCenterTitleBar is read from
    // reward_add_account_title_bar and back from reward_add_account_back.
    this.rewardCenterTitleBar = rootView.findViewById(R.id.reward_add_account_title_bar);
    this.back = rootView.findViewById(R.id.reward_add_account_back);
    this.rewardAddAccountRv = rootView.findViewById(R.id.reward_add_account_rv);
    this.rewardAccountEditContainer = rootView.findViewById(R.id.reward_account_edit_container);
    this.rewardAddAccountTipsTv = rootView.findViewById(R.id.reward_add_account_tips_tv);
    this.rewardAddAccountBtn = rootView.findViewById(R.id.reward_add_account_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    // Typed as View here, so callers who need the LinearLayout use the public rootView field.
    return rootView;
  }

  @NonNull
  public static ActivityRewardAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardAddAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the inflated root is attached below, so bind always
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_reward_add_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardAddAccountBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root is not a LinearLayout, before any field
    // lookup runs.
    return new ActivityRewardAddAccountBinding((LinearLayout) rootView);
  }
}
