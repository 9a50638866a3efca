/*
 * Passes each ad lifecycle callback on to AdTracker. Every call uses the same scene string, so all
 * events from this listener are recorded under one scene.
 */
package app.feature.tracking

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.ads2.AdTracker

class StoreAdListener : AdListener() {

    override fun onAdClicked() { AdTracker.trackClick("ad_store_mine") }

    override fun onAdClosed() { AdTracker.trackClose("ad_store_mine") }

    /**
     * The whole load error object is passed on, so AdTracker decides which of its fields to
     * record.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) { AdTracker.trackLoadFail("ad_store_mine", adError) }

    /**
     * An impression is tracked and its time recorded for the scene.
     */
    override fun onAdImpression() {
        AdTracker.trackImpression("ad_store_mine")
        AdTracker.recordImpressionTime("ad_store_mine")
    }

    override fun onAdLoaded() { AdTracker.trackLoadSuccess("ad_store_mine") }

    override fun onAdOpened() { AdTracker.trackOpen("ad_store_mine") }
}
