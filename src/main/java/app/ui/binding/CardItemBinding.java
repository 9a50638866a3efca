/*
 * Wraps one store coin row, a CardView and five child views, built by bind from a view that is
 * already inflated; nothing here inflates, so the caller owns inflation.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  /** The bonus badge, the buy button, the coin count, the price and the bonus text. */
  @NonNull
  public final ConstraintLayout coinBadge;

  @NonNull
  public final ConstraintLayout purchaseBtn;

  @NonNull
  public final TextView tvCoinName;

  @NonNull
  public final TextView tvCoinPrice;

  @NonNull
  public final TextView tvCoinBadge;

  /**
   * Arguments are stored by position: cardLeft becomes coinBadge, cardRight purchaseBtn, textTop
   * tvCoinName, textBottom tvCoinPrice and textName tvCoinBadge.
   */
  public CardItemBinding(@NonNull CardView root, @NonNull ConstraintLayout cardLeft,
      @NonNull ConstraintLayout cardRight, @NonNull TextView textTop,
      @NonNull TextView textBottom, @NonNull TextView textName) {
    this.root = root;
    this.coinBadge = cardLeft;
    this.purchaseBtn = cardRight;
    this.tvCoinName = textTop;
    this.tvCoinPrice = textBottom;
    this.tvCoinBadge = textName;
  }

  /** Binds a row inflated from store_item_store_coin. */
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each findViewById result goes straight to the constructor, with its type inferred from the
    // parameter it fills, so an id on another view class throws ClassCastException here, and every
    // id must exist for the non-null fields to hold.
    return new CardItemBinding((CardView) rootView, rootView.findViewById(R.id.coin_badge),
        rootView.findViewById(R.id.purchase_btn), rootView.findViewById(R.id.tv_coin_name),
        rootView.findViewById(R.id.tv_coin_price), rootView.findViewById(R.id.tv_coin_badge));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
