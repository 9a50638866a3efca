/*
 * Forwards each ad lifecycle callback to AdTracker under the ad_world_detail placement key, so all
 * of its events are grouped under that placement.
 */
package app.feature.tracking

import app.ads2.AdTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class WorldDetailAdListener : AdListener() {
    override fun onAdClicked() {
        AdTracker.trackClick("ad_world_detail")
    }

    override fun onAdClosed() {
        AdTracker.trackClose("ad_world_detail")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdTracker.trackLoadFail("ad_world_detail", adError)
    }

    /**
     * An impression is both counted and timestamped; this is the only callback that reports twice.
     */
    override fun onAdImpression() {
        AdTracker.trackImpression("ad_world_detail")
        AdTracker.recordImpressionTime("ad_world_detail")
    }

    override fun onAdLoaded() {
        AdTracker.trackLoadSuccess("ad_world_detail")
    }

    override fun onAdOpened() {
        AdTracker.trackOpen("ad_world_detail")
    }
}
