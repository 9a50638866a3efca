package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a title and nine buttons under one root.
 */
public final class ButtonGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonEight;

  @NonNull
  public final Button buttonFive;

  @NonNull
  public final Button buttonFour;

  @NonNull
  public final Button buttonNine;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonSeven;

  @NonNull
  public final Button buttonSix;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final TextView title;

  /**
   * After the title, the nine buttons are taken in alphabetical order of their names, not numeric
   * order. They all share one type, so a misordered call still compiles and binds the wrong
   * buttons.
   */
  public ButtonGridBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull Button buttonEight, @NonNull Button buttonFive, @NonNull Button buttonFour,
      @NonNull Button buttonNine, @NonNull Button buttonOne, @NonNull Button buttonSeven,
      @NonNull Button buttonSix, @NonNull Button buttonThree, @NonNull Button buttonTwo) {
    this.rootView = rootView;
    this.buttonEight = buttonEight;
    this.buttonFive = buttonFive;
    this.buttonFour = buttonFour;
    this.buttonNine = buttonNine;
    this.buttonOne = buttonOne;
    this.buttonSeven = buttonSeven;
    this.buttonSix = buttonSix;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
