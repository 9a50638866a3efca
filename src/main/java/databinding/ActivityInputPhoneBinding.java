/*
 * Gives typed access to the seven views of the activity_input_phone layout: a LinearLayout root
 * and six children found by id. Both inflate overloads end in bind, which looks the children up in
 * a fixed order. bind builds the holder only when all six are present, and otherwise throws naming
 * the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * View binding of R.layout.activity_input_phone, the phone number screen (InputPhoneActivity).
 */
public final class ActivityInputPhoneBinding implements ViewBinding {
  /**
   * getRoot returns this same object typed as View; use the field when LinearLayout methods are
   * needed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView submitButton;

  /**
   * Private, so only bind creates instances, after it has found every view; the constructor stores
   * without checking.
   */
  private ActivityInputPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon, @NonNull TextView titleText, @NonNull EditText inputField, @NonNull ImageView searchIcon, @NonNull ImageView rightIcon, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.titleText = titleText;
    this.inputField = inputField;
    this.searchIcon = searchIcon;
    this.rightIcon = rightIcon;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated LinearLayout itself; the parent is
    // used only for layout parameters, and the view is added by hand below.
    View root = inflater.inflate(R.layout.activity_input_phone, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputPhoneBinding bind(@NonNull View rootView) {
    // After a failed lookup breaks out of the block, this still holds the missing view's id.
    int id;
    missingId: {
      // findChildViewById searches the root's children only. Lookups stop at the first miss, so
      // with both search_icon and right_icon absent only search_icon is reported.
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityInputPhoneBinding((LinearLayout) rootView, leftIcon, titleText, inputField, searchIcon, rightIcon, submitButton);
    }
    // getResourceName turns the id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
