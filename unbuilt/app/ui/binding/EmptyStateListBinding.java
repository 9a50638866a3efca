package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.boost.widget.PromoteEmptyView;
import com.cyrerio.uni.business.components.UniListView;

import androidx.viewbinding.ViewBinding;

/**
 * Holder for a screen that has three list views, each paired with a PromoteEmptyView and a text.
 * The toolbar is stored in a field named statusText.
 */
public final class EmptyStateListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniListView centerRv;

  @NonNull
  public final TextView commNeedAgree;

  @NonNull
  public final PromoteEmptyView commPlainDetail;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ConstraintLayout llCommentLayout;

  @NonNull
  public final PromoteEmptyView rlDiamondDetail;

  @NonNull
  public final UniListView rvDiamondDetail;

  /**
   * Despite its name, this field is typed BaseToolbar.
   */
  @NonNull
  public final BaseToolbar statusText;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final TextView tvDiamondAmount;

  @NonNull
  public final PromoteEmptyView uniNeedAgree;

  @NonNull
  public final UniListView videoListView;

  /**
   * Three UniListView, three PromoteEmptyView and four TextView arguments share types. Misordering
   * any of them compiles and binds the wrong view, so edit the argument list together with the
   * layout.
   */
  public EmptyStateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull UniListView centerRv, @NonNull TextView commNeedAgree,
      @NonNull PromoteEmptyView commPlainDetail, @NonNull ImageView imageView4,
      @NonNull ImageView ivSearchIcon, @NonNull ConstraintLayout llCommentLayout,
      @NonNull PromoteEmptyView rlDiamondDetail, @NonNull UniListView rvDiamondDetail,
      @NonNull BaseToolbar statusText, @NonNull TextView tvDiamond,
      @NonNull TextView tvDiamondAmount, @NonNull PromoteEmptyView uniNeedAgree,
      @NonNull UniListView videoListView) {
    this.rootView = rootView;
    this.centerRv = centerRv;
    this.commNeedAgree = commNeedAgree;
    this.commPlainDetail = commPlainDetail;
    this.imageView4 = imageView4;
    this.ivSearchIcon = ivSearchIcon;
    this.llCommentLayout = llCommentLayout;
    this.rlDiamondDetail = rlDiamondDetail;
    this.rvDiamondDetail = rvDiamondDetail;
    this.statusText = statusText;
    this.tvDiamond = tvDiamond;
    this.tvDiamondAmount = tvDiamondAmount;
    this.uniNeedAgree = uniNeedAgree;
    this.videoListView = videoListView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the outer root, not llCommentLayout.
    return rootView;
  }

}
