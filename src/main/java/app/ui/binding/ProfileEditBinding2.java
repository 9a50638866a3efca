/*
 * Holds the views of a form under a LinearLayout root. These are two text inputs (contact and
 * name), an avatar image, label and hint texts, a switch, a flow of tags, a divider, and two
 * container layouts. Every view is passed in already found and exposed as a public field, and
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.FlowLayout;

import io.rong.imkit.widget.switchbutton.SwitchButton;

public final class ProfileEditBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final EditText contactInput;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView label;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final SwitchButton toggle;

  @NonNull
  public final FlowLayout tagsLayout;

  /**
   * The two EditTexts, and likewise the two TextViews, can swap without a compile error. Because
   * EditText extends TextView, an input also fits hint or label, and any view at all fits divider.
   */
  public ProfileEditBinding2(@NonNull LinearLayout rootView, @NonNull EditText contactInput,
      @NonNull EditText nameInput, @NonNull View divider, @NonNull FlowLayout tagsLayout,
      @NonNull RelativeLayout container, @NonNull ConstraintLayout panel,
      @NonNull ImageView avatar, @NonNull SwitchButton toggle, @NonNull TextView hint,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contactInput = contactInput;
    this.container = container;
    this.divider = divider;
    this.hint = hint;
    this.label = label;
    this.nameInput = nameInput;
    this.panel = panel;
    this.toggle = toggle;
    this.tagsLayout = tagsLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
