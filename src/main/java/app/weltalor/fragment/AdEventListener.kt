/*
 * Forwards each Google Mobile Ads AdListener callback to the matching AdTracker call, always under
 * the same placement key. An impression also records its time through recordImpressionTime.
 */
package app.weltalor.fragment

import app.ads2.AdTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdEventListener : AdListener() {

    override fun onAdClicked() {
        AdTracker.trackClick("ad_liked_visited")
    }

    override fun onAdClosed() {
        AdTracker.trackClose("ad_liked_visited")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdTracker.trackLoadFail("ad_liked_visited", adError)
    }

    override fun onAdImpression() {
        AdTracker.trackImpression("ad_liked_visited")
        AdTracker.recordImpressionTime("ad_liked_visited")
    }

    override fun onAdLoaded() {
        AdTracker.trackLoadSuccess("ad_liked_visited")
    }

    override fun onAdOpened() {
        AdTracker.trackOpen("ad_liked_visited")
    }
}
