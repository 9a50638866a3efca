// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, play-services-ads, not served).
// Only the members the app calls. No ad ever loads: every load reports "No fill" (code 3) on the main
// thread, so the code's no-ad path runs.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Loads native ads: none fill, so only the listener's onAdFailedToLoad is called. */
public class AdLoader {
  private final AdListener listener;

  AdLoader(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    NoFill.post(error -> {
      if (listener != null) listener.onAdFailedToLoad(error);
    });
  }

  public boolean isLoading() {
    return false;
  }

  public static class Builder {
    private AdListener listener;

    public Builder(Context context, String adUnitId) {
    }

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoaded) {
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
      return new AdLoader(listener);
    }
  }
}
