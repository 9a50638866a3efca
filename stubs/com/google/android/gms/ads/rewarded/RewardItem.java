// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, play-services-ads, not served).
// Only the members the app calls. A rewarded load reports "No fill" (code 3) on the main thread, so the
// code's no-ad path runs, unless a test's own call to RewardedAd.fill(...) made it fill.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
  int getAmount();

  String getType();
}
