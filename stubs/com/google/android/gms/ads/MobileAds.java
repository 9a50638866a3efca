// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, play-services-ads, not served).
// Only the members the app calls. No ad ever loads: every load reports "No fill" (code 3) on the main
// thread, so the code's no-ad path runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

public class MobileAds {
  private MobileAds() {
  }

  /** Initialization "completes" at once (on the main thread) with no adapters. */
  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    if (listener == null) return;
    new Handler(Looper.getMainLooper()).post(
        () -> listener.onInitializationComplete(Collections::emptyMap));
  }

  /** The ad inspector can't open here: it reports an internal error. */
  public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
    if (listener == null) return;
    new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(
        new AdInspectorError(AdInspectorError.ERROR_CODE_INTERNAL_ERROR,
            "Ad inspector is not available.", "com.google.android.gms.ads")));
  }
}
