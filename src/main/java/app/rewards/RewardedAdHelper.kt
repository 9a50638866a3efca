/*
 * Keeps at most one loaded rewarded ad in process-wide state and shows it on request. loadAd
 * starts a load unless one is running or the retry limit is reached. RewardedAdLoadHandler stores
 * the result or tries again with a higher count. showAd hands the ad to the activity with a fresh
 * reward id, and the full-screen callback drops the ad on dismiss or show failure. rewardedState
 * tracks whether an ad is ready.
 */
package app.rewards

import android.app.Activity
import java.util.UUID

import android.content.Context
import analytics.TrackEvent
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import androidx.lifecycle.MutableLiveData
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

object RewardedAdHelper : CoroutineScope by CoroutineScope(Dispatchers.IO) {

    const val AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID"

    /**
     * With a first call at retries = 0, the loads run at 0, 1 and 2; the call at 3 stops.
     */
    const val MAX_RETRIES = 3
    /**
     * Set by loadAd and cleared only by the load handler, so a load whose callback never arrives
     * blocks all later loads.
     */
    var isLoading = false
    var rewardedAd: RewardedAd? = null
    /**
     * True once an ad has loaded; set back to false when an ad is shown or a load fails.
     */
    val rewardedState: MutableLiveData<Boolean> = MutableLiveData(false)

    val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            AppLogger.log(AppLogger.instance, "RewardedAdHelper", arrayOf("Ad was clicked."))
            createEvent("ad_click").track()
        }

        override fun onAdDismissedFullScreenContent() {
            AppLogger.log(AppLogger.instance, "RewardedAdHelper", arrayOf("Ad dismissed fullscreen content."))
            // Dropping the ad here makes the next showAd return early until a new load succeeds.
            rewardedAd = null
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            AppLogger.logError("RewardedAdHelper", "Ad failed to show fullscreen content.")
            rewardedAd = null
        }

        override fun onAdImpression() {
            AppLogger.log(AppLogger.instance, "RewardedAdHelper", arrayOf("Ad recorded an impression."))
            createEvent("ad_impr").track()
        }

        override fun onAdShowedFullScreenContent() {
            AppLogger.log(AppLogger.instance, "RewardedAdHelper", arrayOf("Ad showed fullscreen content."))
        }
    }

    fun loadAd(retries: Int, context: Context) {
        // Returns before the retry check, so a second call made while a load runs is ignored,
        // whatever its count.
        if (isLoading) {
            AppLogger.log(AppLogger.instance, "RewardedAdHelper", arrayOf("The rewarded ad is loading, don't load again now."))
            return
        }
        if (retries >= MAX_RETRIES) {
            AppLogger.log(AppLogger.instance, "RewardedAdHelper", arrayOf("The rewarded ad load failed after $MAX_RETRIES times retry."))
            return
        }
        isLoading = true
        val adRequest = AdRequest.Builder().build()
        AppLogger.log(AppLogger.instance, "RewardedAdHelper", arrayOf("Loading rewarded ad..."))
        val loadCb = RewardedAdLoadHandler(context, retries)
        RewardedAd.load(context, AD_UNIT_ID, adRequest, loadCb)
        createEvent("ad_load").track()
    }

    /**
     * Shows the loaded ad, if any; the listener hears the reward with an id of its own, which the
     * backend's ad award takes.
     */
    fun showAd(activity: Activity, listener: RewardListener) {
        // With no loaded ad, nothing is shown and the listener is never called.
        val ad = rewardedAd ?: return
        val rewardedId = UUID.randomUUID().toString()
        ad.setFullScreenContentCallback(fullScreenCallback)
        // Uses a direct set rather than a post, so this needs the main thread.
        rewardedState.value = false
        // Each show gets a new random id, so two shows never share one.
        ad.show(activity, ui.callbacks2.CallbackAdapter(listener, rewardedId))
        createEvent("ad_show").track()
    }

    fun createEvent(action: String): TrackEvent =
        TrackEvent("rewarded_video").apply {
            putString("action", action)
            putString("ad_unit", AD_UNIT_ID)
        }

    interface RewardListener {
        fun onUserEarnedReward(rewardType: String, rewardItem: RewardItem)
    }
}
