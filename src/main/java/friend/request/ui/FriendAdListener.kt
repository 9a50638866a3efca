/*
 * Forwards every ad lifecycle callback to AdTracker under the single placement key
 * "ad_new_friends". Impressions are both counted and timestamped through recordImpressionTime.
 */
package friend.request.ui

class FriendAdListener : com.google.android.gms.ads.AdListener() {

    override fun onAdClicked() {
        app.ads2.AdTracker.trackClick("ad_new_friends")
    }

    override fun onAdClosed() {
        app.ads2.AdTracker.trackClose("ad_new_friends")
    }

    /**
     * The load error is passed through unchanged, so the tracker receives it together with the
     * key.
     */
    override fun onAdFailedToLoad(error: com.google.android.gms.ads.LoadAdError) {
        app.ads2.AdTracker.trackLoadFail("ad_new_friends", error)
    }

    override fun onAdImpression() {
        var adId: String = "ad_new_friends"
        app.ads2.AdTracker.trackImpression(adId)
        app.ads2.AdTracker.recordImpressionTime(adId)
    }

    override fun onAdLoaded() {
        app.ads2.AdTracker.trackLoadSuccess("ad_new_friends")
    }

    override fun onAdOpened() {
        var adId: String = "ad_new_friends"
        app.ads2.AdTracker.trackOpen(adId)
    }
}
