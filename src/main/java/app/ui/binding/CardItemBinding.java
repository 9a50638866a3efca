package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  /**
   * cardLeft, cardRight and the three text views are taken but not stored; only the root card is
   * reachable afterwards.
   */
  public CardItemBinding(@NonNull CardView root, @NonNull ConstraintLayout cardLeft,
      @NonNull ConstraintLayout cardRight, @NonNull TextView textTop,
      @NonNull TextView textBottom, @NonNull TextView textName) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
