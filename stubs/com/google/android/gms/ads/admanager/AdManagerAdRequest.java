// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, play-services-ads, not served).
// Only the members the app calls. No ad ever loads: every load reports "No fill" (code 3) on the main
// thread, so the code's no-ad path runs.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {
  public static class Builder extends AdRequest.Builder {
    @Override
    public AdManagerAdRequest build() {
      return new AdManagerAdRequest();
    }
  }
}
