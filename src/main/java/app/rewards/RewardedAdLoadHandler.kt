/*
 * Receives the outcome of one rewarded ad load and writes it back into RewardedAdHelper's shared
 * state. On failure it clears the ad and retries with the count raised by one. On success it
 * stores the ad and marks it ready.
 */
package app.rewards

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import logging.AppLogger

internal class RewardedAdLoadHandler(val context: Context, val retryCount: Int) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        AppLogger.log(AppLogger.instance, "RewardedAdHelper", arrayOf(adError.toString()))
        // The flag must be cleared before the retry; otherwise loadAd sees a load still running
        // and returns.
        RewardedAdHelper.isLoading = false
        RewardedAdHelper.rewardedAd = null
        RewardedAdHelper.rewardedState.postValue(false)
        // Retries at once with no delay, so a constant failure uses up all attempts quickly.
        RewardedAdHelper.loadAd(retryCount + 1, context)
    }

    override fun onAdLoaded(ad: RewardedAd) {
        AppLogger.log(AppLogger.instance, "RewardedAdHelper", arrayOf("Ad was loaded."))
        RewardedAdHelper.isLoading = false
        // The full-screen callback is attached here and again in showAd, so the ad reports
        // dismissal either way.
        RewardedAdHelper.rewardedAd = ad.apply { setFullScreenContentCallback(RewardedAdHelper.fullScreenCallback) }
        RewardedAdHelper.rewardedState.postValue(true)
        RewardedAdHelper.createEvent("ad_load_success").track()
    }
}
