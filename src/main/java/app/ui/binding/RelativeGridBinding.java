/*
 * Inflates fragment_creator_verification and binds eleven children, six RelativeLayouts and five
 * ImageViews, under a RelativeLayout root. Both inflate forms end in bind, which looks each id up
 * in constructor order and leaves the labelled block at the first absent one; only when all eleven
 * are found is the binding built, and otherwise the exception names the id that failed.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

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
   * Neighbouring parameters often share a type, such as the six RelativeLayouts, so arguments
   * passed in the wrong order still compile and put views in the wrong fields; bind passes them in
   * exactly this order.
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

    @NonNull
    public static RelativeGridBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent; the caller attaches the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelativeGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false because inflating with attach true would return parent, not the new
        // tree that bind needs; addView below attaches instead and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_creator_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelativeGridBinding bind(@NonNull View rootView) {
        // Set before every lookup so the failed one's id survives the break.
        int id;
        missingId: {
            id = R.id.card_layout;
            // The generic lookup infers RelativeLayout from this local, so a view of another class
            // throws ClassCastException rather than counting as missing.
            RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }
            id = R.id.card_image;
            ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }
            id = R.id.left_layout;
            RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }
            id = R.id.left_image;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }
            id = R.id.center_layout;
            RelativeLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
            if (centerLayout == null) {
                break missingId;
            }
            // right_layout is searched before center_image, following the constructor; if both are
            // absent, right_layout is the one reported.
            id = R.id.right_layout;
            RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }
            id = R.id.center_image;
            ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
            if (centerImage == null) {
                break missingId;
            }
            id = R.id.right_image;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }
            id = R.id.bottom_left_layout;
            RelativeLayout bottomLeftLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLeftLayout == null) {
                break missingId;
            }
            id = R.id.bottom_right_layout;
            RelativeLayout bottomRightLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomRightLayout == null) {
                break missingId;
            }
            id = R.id.bottom_image;
            ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
            if (bottomImage == null) {
                break missingId;
            }
            // The root is cast last, so a missing child is reported before a root that is not a
            // RelativeLayout throws ClassCastException.
            return new RelativeGridBinding((RelativeLayout) rootView, cardLayout, cardImage, leftLayout, leftImage, centerLayout, rightLayout, centerImage, rightImage, bottomLeftLayout, bottomRightLayout, bottomImage);
        }
        // Example: with card_layout present but card_image absent, id is R.id.card_image at the
        // break and the message ends in its resource name, of the form <package>:id/card_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
