/*
 * Binds four TextViews under a ConstraintLayout root from an already-inflated view. bind looks
 * them up with findViewById and passes the results straight into the constructor, so an absent id
 * arrives as a null field rather than an exception, and the root cast throws ClassCastException if
 * the root is not a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

public final class FourTextBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  public FourTextBinding4(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
    this.rootLayout = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FourTextBinding4 bind(@NonNull View rootView) {
    // Arguments follow constructor order: first_text, second_text, third_text, then fourth_text.
    return new FourTextBinding4((ConstraintLayout) rootView,
        rootView.findViewById(R.id.first_text), rootView.findViewById(R.id.second_text),
        rootView.findViewById(R.id.third_text), rootView.findViewById(R.id.fourth_text));
  }
}
