/*
 * Forwards every ad lifecycle callback from the Google Mobile Ads listener to AdTracker under one
 * fixed placement key, so all events from this placement are counted together.
 */
package ui.messages

import app.ads2.AdTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdAllActivitiesListener : AdListener() {
    private val keyPlace = "ad_all_activities"

    override fun onAdLoaded() {
        AdTracker.trackLoadSuccess(keyPlace)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdTracker.trackLoadFail(keyPlace, adError)
    }

    override fun onAdImpression() {
        AdTracker.trackImpression(keyPlace)
        // Impressions get a second tracker call besides the count, recording the impression time
        // under the same key.
        AdTracker.recordImpressionTime(keyPlace)
    }

    override fun onAdClicked() {
        AdTracker.trackClick(keyPlace)
    }

    override fun onAdClosed() {
        AdTracker.trackClose(keyPlace)
    }

    override fun onAdOpened() {
        AdTracker.trackOpen(keyPlace)
    }
}
