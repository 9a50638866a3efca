package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a RelativeLayout grid made of nested layouts and images. All fields are final and
 * set once.
 */
public final class RelativeGridBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final RelativeLayout centerLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final RelativeLayout bottomLeftLayout;

  @NonNull
  public final RelativeLayout bottomRightLayout;

  @NonNull
  public final ImageView bottomImage;

  /**
   * Five of the RelativeLayout arguments and five of the ImageView arguments share a type. The
   * position of each argument, not its type, decides the field it lands in.
   */
  public RelativeGridBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cardLayout,
      @NonNull ImageView cardImage, @NonNull RelativeLayout leftLayout,
      @NonNull ImageView leftImage, @NonNull RelativeLayout centerLayout,
      @NonNull RelativeLayout rightLayout, @NonNull ImageView centerImage,
      @NonNull ImageView rightImage, @NonNull RelativeLayout bottomLeftLayout,
      @NonNull RelativeLayout bottomRightLayout, @NonNull ImageView bottomImage) {
    this.rootLayout = rootView;
    this.cardLayout = cardLayout;
    this.cardImage = cardImage;
    this.leftLayout = leftLayout;
    this.leftImage = leftImage;
    this.centerLayout = centerLayout;
    // The order is centerLayout, rightLayout, then centerImage and rightImage, which matches the
    // parameter order and is not grouped by area.
    this.rightLayout = rightLayout;
    this.centerImage = centerImage;
    this.rightImage = rightImage;
    this.bottomLeftLayout = bottomLeftLayout;
    this.bottomRightLayout = bottomRightLayout;
    this.bottomImage = bottomImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
