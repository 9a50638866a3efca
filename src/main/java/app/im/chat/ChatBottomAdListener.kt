/*
 * Forwards each ad lifecycle callback for the chat list's bottom banner to AdTracker, all under
 * one placement key, so renaming the placement means editing all six lines.
 */
package app.im.chat

import app.ads2.AdTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ChatBottomAdListener: AdListener() {
    override fun onAdClosed() = AdTracker.trackClose("ad_chat_bottom_friends")
    override fun onAdFailedToLoad(error: LoadAdError) = AdTracker.trackLoadFail("ad_chat_bottom_friends", error)
    override fun onAdLoaded() = AdTracker.trackLoadSuccess("ad_chat_bottom_friends")
    override fun onAdOpened() = AdTracker.trackOpen("ad_chat_bottom_friends")
    override fun onAdClicked() = AdTracker.trackClick("ad_chat_bottom_friends")
    override fun onAdImpression() = AdTracker.trackImpression("ad_chat_bottom_friends")
}
