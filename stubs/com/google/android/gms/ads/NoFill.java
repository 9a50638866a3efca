// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, play-services-ads, not served).
// Only the members the app calls. No ad ever loads: every load reports "No fill" (code 3) on the main
// thread, so the code's no-ad path runs.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Posts a load's "No fill" answer to the main thread, as the SDK answers loads. */
public final class NoFill {
  private NoFill() {
  }

  public static void post(final Consumer callback) {
    new Handler(Looper.getMainLooper()).post(() -> callback.accept(LoadAdError.noFill()));
  }

  public interface Consumer {
    void accept(LoadAdError error);
  }
}
