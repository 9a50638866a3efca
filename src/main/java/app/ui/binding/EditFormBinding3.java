/*
 * Groups a toolbar, a title, an icon, two labelled text inputs and a footer text under a
 * ConstraintLayout root. Callers pass in views already found and read them back through the public
 * fields, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;

public final class EditFormBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText inputOne;

  @NonNull
  public final EditText inputTwo;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TextView footer;

  /**
   * Arguments interleave labels and inputs and put the toolbar between them. Because EditText is a
   * TextView, an input given where a label, the title or the footer is expected still compiles,
   * and so does swapping the two inputs.
   */
  public EditFormBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView icon, @NonNull TextView labelOne, @NonNull EditText inputOne,
      @NonNull TextView labelTwo, @NonNull BaseToolbar toolbar, @NonNull EditText inputTwo,
      @NonNull TextView footer) {
    this.rootView = rootView;
    this.icon = icon;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.footer = footer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
