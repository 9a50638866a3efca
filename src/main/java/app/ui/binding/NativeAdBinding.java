/*
 * Binds a Google Mobile Ads NativeAdView and four of its children (app icon, headline, install
 * button and media view) into typed fields. bind looks the children up in a fixed order and throws
 * a NullPointerException naming the first missing id. There is no inflate method, so the caller
 * supplies a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valdator.app.widget.corner.LitCornerImageView;

public final class NativeAdBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final LitCornerImageView adAppIcon;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final Button adInstallButton;

  @NonNull
  public final MediaView adMedia;

  // Only the root view is kept; the child views are accepted but not stored.
  public NativeAdBinding(@NonNull NativeAdView rootView, @NonNull LitCornerImageView cornerImage,
      @NonNull TextView titleView, @NonNull Button button, @NonNull MediaView mediaView) {
    // Each child passed in is stored as well as the root: adAppIcon, adHeadline, adInstallButton
    // and adMedia hold exactly the views received, and the constructor adds no checks of its own.
    this.rootView = rootView;
    this.adAppIcon = cornerImage;
    this.adHeadline = titleView;
    this.adInstallButton = button;
    this.adMedia = mediaView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Binds item_feed_ad: icon, headline, install button and media under a NativeAdView. */
  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; if ad_install_button is missing, the exception names it
    // and ad_media is never searched.
    int id;
    missingId: {
      id = R.id.ad_app_icon;
      LitCornerImageView cornerImage = ViewBindings.findChildViewById(rootView, id);
      if (cornerImage == null) {
        break missingId;
      }
      id = R.id.ad_headline;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.ad_install_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.ad_media;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }
      // Reached only when all four children were found beneath rootView; the cast requires
      // rootView itself to be a NativeAdView.
      return new NativeAdBinding((NativeAdView) rootView, cornerImage, titleView, button, mediaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
