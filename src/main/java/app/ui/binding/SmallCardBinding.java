/*
 * Binds an already inflated store card: a CardView root with an image, a button layout and three
 * texts, all looked up in one call by bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/**
 * A suit card of the store: its picture, the buy (or put-on) button with the price, the
 * description and the name.
 */
public final class SmallCardBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView ivSuitImage;

  @NonNull
  public final ConstraintLayout purchaseBtn;

  @NonNull
  public final TextView tvSuitPrice;

  @NonNull
  public final TextView tvSuitDesc;

  @NonNull
  public final TextView tvSuitName;

  /**
   * Values map by position: cover to ivSuitImage, badgeLayout to purchaseBtn, badgeText to
   * tvSuitPrice, badgeSubtext to tvSuitDesc and title to tvSuitName.
   */
  public SmallCardBinding(@NonNull CardView root, @NonNull ImageView cover,
      @NonNull ConstraintLayout badgeLayout, @NonNull TextView badgeText,
      @NonNull TextView badgeSubtext, @NonNull TextView title) {
    this.root = root;
    this.ivSuitImage = cover;
    this.purchaseBtn = badgeLayout;
    this.tvSuitPrice = badgeText;
    this.tvSuitDesc = badgeSubtext;
    this.tvSuitName = title;
  }

  /** Binds a card inflated from store_item_store_suit. */
  @NonNull
  public static SmallCardBinding bind(@NonNull View rootView) {
    // Each lookup's type is inferred from the constructor, so an id on another view class fails
    // with ClassCastException; the results are not null-checked, so all five ids must be present.
    return new SmallCardBinding((CardView) rootView, rootView.findViewById(R.id.iv_suit_image),
        rootView.findViewById(R.id.purchase_btn), rootView.findViewById(R.id.tv_suit_price),
        rootView.findViewById(R.id.tv_suit_desc), rootView.findViewById(R.id.tv_suit_name));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
