package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * radioOne and radioTwo are expected to be children of radioGroup, but the constructor stores them
 * without checking that relationship.
 */
public final class RadioChoiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  /**
   * Parameters are positional and three are views of the same group, so call sites must keep this
   * order.
   */
  public RadioChoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioOne,
      @NonNull RadioButton radioTwo) {
    this.rootView = rootView;
    this.icon = icon;
    this.radioGroup = radioGroup;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
