/*
 * Sends every lifecycle event of the chat bottom banner ad to AdTracker, always under the same
 * placement key, so all of this slot's metrics share one name.
 */
package app.timeline.ui

import app.ads2.AdTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ChatBottomAdListener : AdListener() {

    override fun onAdClicked() {
        AdTracker.trackClick("ad_chat_bottom_friends")
    }

    override fun onAdClosed() {
        AdTracker.trackClose("ad_chat_bottom_friends")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdTracker.trackLoadFail("ad_chat_bottom_friends", adError)
    }

    /**
     * An impression is both counted and timestamped, so AdTracker can later judge how long ago the
     * ad was last shown.
     */
    override fun onAdImpression() {
        AdTracker.trackImpression("ad_chat_bottom_friends")
        AdTracker.recordImpressionTime("ad_chat_bottom_friends")
    }

    override fun onAdLoaded() {
        AdTracker.trackLoadSuccess("ad_chat_bottom_friends")
    }

    override fun onAdOpened() {
        AdTracker.trackOpen("ad_chat_bottom_friends")
    }
}
