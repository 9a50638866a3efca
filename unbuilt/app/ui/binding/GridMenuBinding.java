package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Typed holder for a six-item grid menu; only items one and two have matching icon fields, the
 * other four items have none.
 */
public final class GridMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final LinearLayout itemFive;

  @NonNull
  public final LinearLayout itemFour;

  @NonNull
  public final LinearLayout itemOne;

  @NonNull
  public final LinearLayout itemSix;

  @NonNull
  public final LinearLayout itemThree;

  @NonNull
  public final LinearLayout itemTwo;

  /**
   * Constructor parameters interleave items and icons (itemOne, itemTwo, iconOne, iconTwo, then
   * itemThree on), which differs from the field order, so positional callers must follow this
   * signature.
   */
  public GridMenuBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout itemOne,
      @NonNull LinearLayout itemTwo, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull LinearLayout itemThree, @NonNull LinearLayout itemFour,
      @NonNull LinearLayout itemFive, @NonNull LinearLayout itemSix) {
    this.root = root;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
