// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, play-services-ads, not served).
// Only the members the app calls. A load reports "No fill" (code 3) on the main thread, so the code's
// no-ad path runs; only a test's own call to fill(true) makes the loads after it fill, with an ad
// that, shown, is shown, makes its impression and is dismissed at once.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.NoFill;

public abstract class AppOpenAd {
  /** False (no fill) unless a test's own call set it. */
  private static volatile boolean fill;

  /** A test's own call: the loads after it fill (true) or answer "No fill" again (false). */
  public static void fill(boolean filled) {
    fill = filled;
  }

  public static void load(Context context, final String adUnitId, AdRequest request,
      final AppOpenAdLoadCallback callback) {
    if (!fill) {
      NoFill.post(callback::onAdFailedToLoad);
      return;
    }
    new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new AppOpenAd() {
      private FullScreenContentCallback content;

      @Override
      public String getAdUnitId() {
        return adUnitId;
      }

      @Override
      public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        content = callback;
      }

      @Override
      public void show(Activity activity) {
        if (content != null) {
          content.onAdShowedFullScreenContent();
          content.onAdImpression();
          content.onAdDismissedFullScreenContent();
        }
      }
    }));
  }

  public abstract String getAdUnitId();

  public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

  public abstract void show(Activity activity);

  public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
  }
}
