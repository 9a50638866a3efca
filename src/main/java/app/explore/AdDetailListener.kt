/*
 * Forwards each Google Mobile Ads callback to AdTracker under the one placement key
 * "ad_model_detail", so every event from this ad is reported under that name.
 */
package app.explore

import app.ads2.AdTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdDetailListener : AdListener() {
    override fun onAdClicked() = AdTracker.trackClick("ad_model_detail")

    override fun onAdClosed() = AdTracker.trackClose("ad_model_detail")

    override fun onAdFailedToLoad(adError: LoadAdError) =
        AdTracker.trackLoadFail("ad_model_detail", adError)

    /**
     * An impression is counted and also timed. No other callback here makes two tracker calls.
     */
    override fun onAdImpression() {
        AdTracker.trackImpression("ad_model_detail")
        AdTracker.recordImpressionTime("ad_model_detail")
    }

    override fun onAdLoaded() = AdTracker.trackLoadSuccess("ad_model_detail")

    override fun onAdOpened() = AdTracker.trackOpen("ad_model_detail")
}
