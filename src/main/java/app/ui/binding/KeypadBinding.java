package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Parameter order is not numeric: display comes second, between keyOne and keyTwo. Call sites must
 * follow this order or views land in the wrong fields, since most parameters share the Button
 * type.
 */
public final class KeypadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button keyOne;

  @NonNull
  public final TextView display;

  @NonNull
  public final Button keyTwo;

  @NonNull
  public final Button keyThree;

  @NonNull
  public final Button keyFour;

  @NonNull
  public final Button keyFive;

  @NonNull
  public final Button keySix;

  @NonNull
  public final Button keySeven;

  @NonNull
  public final Button keyEight;

  @NonNull
  public final Button keyNine;

  @NonNull
  public final Button keyZero;

  public KeypadBinding(@NonNull ConstraintLayout root, @NonNull Button keyOne,
      @NonNull TextView display, @NonNull Button keyTwo, @NonNull Button keyThree,
      @NonNull Button keyFour, @NonNull Button keyFive, @NonNull Button keySix,
      @NonNull Button keySeven, @NonNull Button keyEight, @NonNull Button keyNine,
      @NonNull Button keyZero) {
    this.root = root;
    this.keyOne = keyOne;
    this.display = display;
    this.keyTwo = keyTwo;
    this.keyThree = keyThree;
    this.keyFour = keyFour;
    this.keyFive = keyFive;
    this.keySix = keySix;
    this.keySeven = keySeven;
    this.keyEight = keyEight;
    this.keyNine = keyNine;
    this.keyZero = keyZero;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
