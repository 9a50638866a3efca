/*
 * Wraps a NativeAdView root and a content view given to the constructor; getRoot returns the
 * NativeAdView as a plain View, for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valdator.app.widget.corner.LitCornerImageView;

public final class NativeAdBinding3 implements ViewBinding {
  @NonNull
  public final NativeAdView adView;

  /**
   * Typed as plain View, so any kind of widget may be passed.
   */
  @NonNull
  public final View contentView;

  public NativeAdBinding3(@NonNull NativeAdView rootView,
      @NonNull LitCornerImageView adMedia, @NonNull TextView adHeadline, @NonNull Button adCta,
      @NonNull MediaView adMediaView, @NonNull View contentView) {
    this.adView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return adView;
  }

}
