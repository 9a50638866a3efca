// Stand-in for the Vungle SDK's banner view (not served from Maven Central); only the member called.
package com.vungle.ads;

import android.view.View;

public class BannerView {
    /** Impression of the banner's ad view; the stand-in records nothing. */
    public static void a(BannerView banner, View view) {
    }
}
