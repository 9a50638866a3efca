// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, play-services-ads, not served).
// Only the members the app calls. A load reports "No fill" (code 3) on the main thread, so the code's
// no-ad path runs; only a test's own NativeAd.fill(...) makes the loads after it fill, each with a new
// native ad of that headline, handed to the builder's native-ad listener, then onAdLoaded.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Loads native ads: unless a test filled them, only the listener's onAdFailedToLoad is called. */
public class AdLoader {
  private final AdListener listener;
  private final NativeAd.OnNativeAdLoadedListener onLoaded;

  AdLoader(AdListener listener, NativeAd.OnNativeAdLoadedListener onLoaded) {
    this.listener = listener;
    this.onLoaded = onLoaded;
  }

  public void loadAd(AdRequest request) {
    final NativeAd ad = NativeAd.filled();
    if (ad != null) {
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
        if (onLoaded != null) onLoaded.onNativeAdLoaded(ad);
        if (listener != null) listener.onAdLoaded();
      });
      return;
    }
    NoFill.post(error -> {
      if (listener != null) listener.onAdFailedToLoad(error);
    });
  }

  public boolean isLoading() {
    return false;
  }

  public static class Builder {
    private AdListener listener;
    private NativeAd.OnNativeAdLoadedListener onLoaded;

    public Builder(Context context, String adUnitId) {
    }

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoaded) {
      this.onLoaded = onNativeAdLoaded;
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder withNativeAdOptions(NativeAdOptions options) {
      return this;
    }

    public AdLoader build() {
      return new AdLoader(listener, onLoaded);
    }
  }
}
