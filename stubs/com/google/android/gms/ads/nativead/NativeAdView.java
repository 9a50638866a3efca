// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, play-services-ads, not served).
// Only the members the app calls. No ad ever loads: every load reports "No fill" (code 3) on the main
// thread, so the code's no-ad path runs.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the asset views that the app registers; the ad set on it is only kept. */
public class NativeAdView extends FrameLayout {
  private View headlineView;
  private View iconView;
  private View callToActionView;
  private View bodyView;
  private MediaView mediaView;
  private NativeAd nativeAd;

  public NativeAdView(Context context) {
    super(context);
  }

  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public View getHeadlineView() { return headlineView; }
  public void setHeadlineView(View view) { headlineView = view; }
  public View getIconView() { return iconView; }
  public void setIconView(View view) { iconView = view; }
  public View getCallToActionView() { return callToActionView; }
  public void setCallToActionView(View view) { callToActionView = view; }
  public View getBodyView() { return bodyView; }
  public void setBodyView(View view) { bodyView = view; }
  public MediaView getMediaView() { return mediaView; }
  public void setMediaView(MediaView view) { mediaView = view; }

  public void setNativeAd(NativeAd ad) {
    nativeAd = ad;
  }

  public void destroy() {
    nativeAd = null;
  }
}
