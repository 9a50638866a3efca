// Stand-in for the AppLovin SDK's native ad (not served from Maven Central); only the member called.
package com.applovin.impl.sdk.nativeAd;

import com.applovin.impl.tl_2;

public class AppLovinNativeAdImpl {
    public static Object y(functional.Function function, tl_2 value) {
        return function.apply(value);
    }
}
