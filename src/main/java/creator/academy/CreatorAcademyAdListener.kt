/*
 * Relays each ad callback to AdTracker under the key "ad_creator_academy", the same key and calls
 * that AcademyAdListener uses, so the two listeners report identical events.
 */
package creator.academy

import app.ads2.AdTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * 创作者学院广告监听
 */
class CreatorAcademyAdListener : AdListener() {
    override fun onAdClicked() {
        AdTracker.trackClick("ad_creator_academy")
    }

    override fun onAdClosed() {
        AdTracker.trackClose("ad_creator_academy")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdTracker.trackLoadFail("ad_creator_academy", adError)
    }

    override fun onAdImpression() {
        AdTracker.trackImpression("ad_creator_academy")
        // Impressions also record a timestamp, which makes this the one callback with two tracker
        // calls.
        AdTracker.recordImpressionTime("ad_creator_academy")
    }

    override fun onAdLoaded() {
        AdTracker.trackLoadSuccess("ad_creator_academy")
    }

    override fun onAdOpened() {
        AdTracker.trackOpen("ad_creator_academy")
    }
}
