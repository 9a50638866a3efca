package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.uni.common.widget.UniLikeView;

import androidx.viewbinding.ViewBinding;

/**
 * Holder for a form layout with a like view, a group count, a members input and pledge note and
 * time texts. Every argument is stored unchanged.
 */
public final class LikeFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flGroupContainer;

  @NonNull
  public final TextView groupCountTv;

  @NonNull
  public final LinearLayout llVisible;

  @NonNull
  public final EditText membersTv;

  @NonNull
  public final UniLikeView pledgeHeaderView;

  @NonNull
  public final LinearLayout rlPledge;

  @NonNull
  public final TextView tvPledgeNote;

  @NonNull
  public final TextView tvPledgeTime;

  /**
   * The argument order must match the field list. Swapping two views of the same type, such as the
   * two pledge TextViews, would compile and then bind the wrong view.
   */
  public LikeFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flGroupContainer, @NonNull TextView groupCountTv,
      @NonNull LinearLayout llVisible, @NonNull EditText membersTv,
      @NonNull UniLikeView pledgeHeaderView, @NonNull LinearLayout rlPledge,
      @NonNull TextView tvPledgeNote, @NonNull TextView tvPledgeTime) {
    this.rootView = rootView;
    this.flGroupContainer = flGroupContainer;
    this.groupCountTv = groupCountTv;
    this.llVisible = llVisible;
    this.membersTv = membersTv;
    this.pledgeHeaderView = pledgeHeaderView;
    this.rlPledge = rlPledge;
    this.tvPledgeNote = tvPledgeNote;
    this.tvPledgeTime = tvPledgeTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the constructor's root.
    return rootView;
  }

}
