/*
 * Holds the views of activity_reward_manage_account: the root LinearLayout, a title bar, a back
 * TextView and a UniListView of accounts. inflate inflates the layout and hands the root to bind.
 * bind wraps it, and the constructor fills each field by findViewById on the root. The field
 * rewardCenterTitleBar is bound to R.id.reward_manage_account_title_bar.
 */
package com.cyrerio.uni.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

/**
 * Views of activity_reward_manage_account: the manage-accounts screen: title bar, back and the account list.
 */
public final class ActivityRewardManageAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseToolbar rewardCenterTitleBar;

  @NonNull
  public final TextView back;

  @NonNull
  public final UniListView accountList;

  /**
   * Each child is looked up once, here; the fields keep whatever findViewById returned for this
   * root.
   */
  private ActivityRewardManageAccountBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.rewardCenterTitleBar = rootView.findViewById(R.id.reward_manage_account_title_bar);
    this.back = rootView.findViewById(R.id.reward_manage_account_back);
    this.accountList = rootView.findViewById(R.id.reward_manage_account_list);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardManageAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the root detached while parent lends its layout params; the
    // one-argument overload passes null, so there are none.
    View root = inflater.inflate(R.layout.activity_reward_manage_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardManageAccountBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new ActivityRewardManageAccountBinding((LinearLayout) rootView);
  }
}
