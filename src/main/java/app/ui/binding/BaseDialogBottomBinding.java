package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

/**
 * Frame of a bottom dialog (base_dialog_bottom): on the overlay card a title, a close icon and a
 * text on the top right, an icon and a text on the top left, and the container the dialog's content
 * is added to.
 */
public final class BaseDialogBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView titleText;

  public BaseDialogBottomBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout overlayLayout, @NonNull FrameLayout frameContainer,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView titleText) {
    this.root = root;
    this.overlayLayout = overlayLayout;
    this.textTwo = textTwo;
    this.frameContainer = frameContainer;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.textOne = textOne;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static BaseDialogBottomBinding bind(@NonNull View rootView) {
    return new BaseDialogBottomBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.base_dialog_overlay),
        rootView.findViewById(R.id.base_dialog_container),
        rootView.findViewById(R.id.base_dialog_close),
        rootView.findViewById(R.id.base_dialog_left_icon),
        rootView.findViewById(R.id.base_dialog_left_text),
        rootView.findViewById(R.id.base_dialog_right_text),
        rootView.findViewById(R.id.base_dialog_title));
  }
}
