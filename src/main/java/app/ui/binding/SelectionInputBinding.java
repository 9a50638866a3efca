/*
 * Holds a ConstraintLayout root with a title TextView and a SelectionEditText input, both passed
 * to the constructor; getRoot returns the root for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.party.partyactivity.input.v2.SelectionEditText;

public final class SelectionInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as the custom SelectionEditText, so its own methods are reachable without a cast.
   */
  @NonNull
  public final SelectionEditText inputField;

  public SelectionInputBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull SelectionEditText inputField) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
