// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, play-services-ads, not served).
// Only the members the app calls. No ad ever loads: every load reports "No fill" (code 3) on the main
// thread, so the code's no-ad path runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner that stays empty: loadAd reports "No fill" to its listener. */
public class AdView extends FrameLayout {
  private AdListener adListener;

  public AdView(Context context) {
    super(context);
  }

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(AdListener listener) {
    adListener = listener;
  }

  public void loadAd(AdRequest request) {
    NoFill.post(error -> {
      if (adListener != null) adListener.onAdFailedToLoad(error);
    });
  }

  public void destroy() {
  }
}
