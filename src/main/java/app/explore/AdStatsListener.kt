/*
 * Forwards each lifecycle callback of a Google Mobile Ads ad to AdTracker under the fixed key
 * "ad_home", so all events from this listener count against one placement.
 */
package app.explore

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdStatsListener : AdListener() {
    override fun onAdLoaded() {
        app.ads2.AdTracker.trackLoadSuccess("ad_home")
    }
    
    override fun onAdOpened() {
        app.ads2.AdTracker.trackOpen("ad_home")
    }
    
    override fun onAdClicked() {
        app.ads2.AdTracker.trackClick("ad_home")
    }
    
    override fun onAdClosed() {
        app.ads2.AdTracker.trackClose("ad_home")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        app.ads2.AdTracker.trackLoadFail("ad_home", adError)
    }

    override fun onAdImpression() {
        app.ads2.AdTracker.trackImpression("ad_home")
        // An impression is both counted and timestamped, while the other callbacks only count.
        app.ads2.AdTracker.recordImpressionTime("ad_home")
    }
}
