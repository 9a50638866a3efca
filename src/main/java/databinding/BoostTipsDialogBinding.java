/*
 * Binds R.layout.boost_tips_dialog. inflate inflates and calls bind, bind casts the root to
 * FrameLayout, and the private constructor finds the single image by R.id.boost_tips_image.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/**
 * Views of boost_tips_dialog: the boost tips: one image that closes the tips when tapped.
 */
public final class BoostTipsDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  private BoostTipsDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null if boost_tips_image is absent, and nothing checks the result.
    this.imageView = rootView.findViewById(R.id.boost_tips_image);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BoostTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoostTipsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this root rather than parent. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.boost_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoostTipsDialogBinding bind(@NonNull View rootView) {
    return new BoostTipsDialogBinding((FrameLayout) rootView);
  }
}
