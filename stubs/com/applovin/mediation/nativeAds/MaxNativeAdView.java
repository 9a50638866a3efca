// Stand-in for AppLovin MAX's native ad view (AppLovin is not served). b(ad, view) is the SDK's
// click hand-off for a native ad's views; with no ad loaded there is nothing to report.
package com.applovin.mediation.nativeAds;

import android.view.View;

public class MaxNativeAdView {
    public static void b(MaxNativeAd ad, View view) {
    }
}
