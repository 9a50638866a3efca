/*
 * Forwards each ad lifecycle callback to AdTracker under the ad_models_used placement key, so all
 * of its events are grouped under that placement.
 */
package app.feature.tracking

import app.ads2.AdTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ModelsUsedAdListener : AdListener() {
    override fun onAdClicked() {
        AdTracker.trackClick("ad_models_used")
    }

    override fun onAdClosed() {
        AdTracker.trackClose("ad_models_used")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdTracker.trackLoadFail("ad_models_used", adError)
    }

    /**
     * An impression is both counted and timestamped; this is the only callback that reports twice.
     */
    override fun onAdImpression() {
        AdTracker.trackImpression("ad_models_used")
        AdTracker.recordImpressionTime("ad_models_used")
    }

    override fun onAdLoaded() {
        AdTracker.trackLoadSuccess("ad_models_used")
    }

    override fun onAdOpened() {
        AdTracker.trackOpen("ad_models_used")
    }
}
