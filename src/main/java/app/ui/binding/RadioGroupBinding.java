/*
 * Holds four RadioButtons under a ConstraintLayout root, all supplied by the caller, and getRoot
 * returns the root. The binding only stores references and does not link the buttons' checked
 * states.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class RadioGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton radioFour;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioThree;

  @NonNull
  public final RadioButton radioTwo;

  /**
   * Takes the buttons in the order four, one, three, two. All four are RadioButton, so only this
   * order ties each view to its field.
   */
  public RadioGroupBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton radioFour,
      @NonNull RadioButton radioOne, @NonNull RadioButton radioThree,
      @NonNull RadioButton radioTwo) {
    this.rootView = rootView;
    this.radioFour = radioFour;
    this.radioOne = radioOne;
    this.radioThree = radioThree;
    this.radioTwo = radioTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
