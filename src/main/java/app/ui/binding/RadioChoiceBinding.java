/*
 * Binds an already inflated LinearLayout row holding an icon and a RadioGroup with two
 * RadioButtons. bind looks up the four children from an id array in a loop and throws on the first
 * missing one, naming its resource. It then casts each found view to its field type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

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


  /**
   * Binds the setting-status layout (activity_setting_status); a missing view throws with its
   * resource name.
   */
  @NonNull
  public static RadioChoiceBinding bind(@NonNull View rootView) {
    // This order fixes the casts below: index 0 is the ImageView, 1 the RadioGroup, and 2 and 3
    // the buttons. Reordering one list without the other throws ClassCastException.
    int[] ids = {R.id.setting_status_back, R.id.setting_status_group, R.id.setting_status_general,
        R.id.setting_status_operator};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // If setting_status_group is absent, the loop stops at i = 1 and never searches the last two
      // ids.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new RadioChoiceBinding((LinearLayout) rootView, (ImageView) views[0], (RadioGroup) views[1],
        (RadioButton) views[2], (RadioButton) views[3]);
  }
}
