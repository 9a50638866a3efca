/*
 * Holds a form laid out inside a NestedScrollView: a title and icon, two EditTexts, a RadioGroup,
 * a SwitchCompat and nine label TextViews. There is no inflate or bind, so callers pass every view
 * to the constructor, and getRoot returns the scroll view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class EditFormBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final TextView descLabel;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView genderLabel;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final EditText noteInput;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final SwitchCompat switchToggle;

  @NonNull
  public final TextView tagLabel;

  @NonNull
  public final TextView titleView;

  /**
   * Sixteen positional arguments, ten of them TextViews (titleView and nine labels) plus two
   * EditTexts. Because EditText is a TextView, an EditText also fits any TextView slot, so a
   * misordered call can compile and bind the wrong views.
   */
  public EditFormBinding(@NonNull NestedScrollView rootView, @NonNull TextView titleView,
      @NonNull ImageView iconView, @NonNull TextView nameLabel, @NonNull TextView countLabel,
      @NonNull EditText nameInput, @NonNull TextView descLabel, @NonNull TextView genderLabel,
      @NonNull TextView tagLabel, @NonNull RadioGroup optionGroup, @NonNull TextView emailLabel,
      @NonNull SwitchCompat switchToggle, @NonNull TextView phoneLabel,
      @NonNull TextView addressLabel, @NonNull TextView noteLabel, @NonNull EditText noteInput) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.nameLabel = nameLabel;
    this.countLabel = countLabel;
    this.nameInput = nameInput;
    this.descLabel = descLabel;
    this.genderLabel = genderLabel;
    this.tagLabel = tagLabel;
    this.optionGroup = optionGroup;
    this.emailLabel = emailLabel;
    this.switchToggle = switchToggle;
    this.phoneLabel = phoneLabel;
    this.addressLabel = addressLabel;
    this.noteLabel = noteLabel;
    this.noteInput = noteInput;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
