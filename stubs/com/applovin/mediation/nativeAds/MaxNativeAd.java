// Stand-in for AppLovin MAX's native ad (AppLovin is not served): no native ad is ever loaded.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
}
