// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, play-services-ads, not served).
// Only the members the app calls. A load reports "No fill" (code 3) on the main thread, so the code's
// no-ad path runs; only a test's own fill(headline) makes AdLoader's loads after it fill.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/** A native ad; instances are made only after a test's own fill(headline). */
public abstract class NativeAd {
  /** The headline of the ads loads fill with; null (no fill) unless a test's own call set it. */
  private static volatile String fill;

  /** A test's own call: AdLoader's loads after it fill, each with a new ad of [headline]. */
  public static void fill(String headline) {
    fill = headline;
  }

  /** The stand-in's own: a new filled ad for AdLoader, or null while nothing fills. */
  public static NativeAd filled() {
    final String headline = fill;
    if (headline == null) return null;
    return new NativeAd() {
      private boolean destroyed;

      @Override
      public String getHeadline() {
        return destroyed ? null : headline;
      }

      @Override
      public String getBody() {
        return null;
      }

      @Override
      public String getCallToAction() {
        return destroyed ? null : "Install";
      }

      @Override
      public Image getIcon() {
        return null;
      }

      @Override
      public void destroy() {
        destroyed = true;
      }
    };
  }

  public abstract String getHeadline();

  public abstract String getBody();

  public abstract String getCallToAction();

  public abstract Image getIcon();

  public abstract void destroy();

  public abstract static class Image {
    public abstract Drawable getDrawable();

    public abstract Uri getUri();
  }

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd nativeAd);
  }
}
