/*
 * Binds a follow item whose root is a FollowRootLayout, holding a follow image and a follow text.
 * bind looks up the two children in that order inside a labelled block. A missing view breaks out
 * of the block to a throw that names it. Only when both views are found is the root cast and the
 * holder returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.home.view.FollowRootLayout;

import androidx.viewbinding.ViewBinding;

public final class FollowItemBinding implements ViewBinding {
  @NonNull
  public final FollowRootLayout rootView;

  @NonNull
  public final ImageView followImage;

  @NonNull
  public final TextView followText;

  public FollowItemBinding(@NonNull FollowRootLayout rootView, @NonNull ImageView followImage,
      @NonNull TextView followText) {
    this.rootView = rootView;
    this.followImage = followImage;
    this.followText = followText;
  }

  /**
   * Declared to return FollowRootLayout, which is narrower than View, so callers get the typed
   * root without a cast.
   */
  @Override
  @NonNull
  public final FollowRootLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.follow_image;
      ImageView followImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.follow_image);
      if (followImage == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.follow_text);
      if (followText == null) {
        break missingId;
      }

      return new FollowItemBinding((FollowRootLayout) rootView, followImage, followText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
