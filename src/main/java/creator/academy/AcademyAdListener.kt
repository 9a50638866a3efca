/*
 * Forwards every ad lifecycle callback from the ad SDK to AdTracker under the fixed key
 * "ad_creator_academy", with one tracker call per event.
 */
package creator.academy

import app.ads2.AdTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * 创作者学院广告监听
 */
class AcademyAdListener : AdListener() {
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
        // An impression also records its time, so this is the only callback that makes two tracker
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
