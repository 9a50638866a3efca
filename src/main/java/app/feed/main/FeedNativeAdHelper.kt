/*
 * Preloads native ads into the ads pool inherited from AdPool and reports ad lifecycle callbacks
 * to analytics. preload reloads the config and returns early when feed native ads are disabled or
 * a batch is already loading. Otherwise it queues five requests on one AdLoader whose native ads
 * land in the pool. One listener per batch clears the isLoading flag on any success or failure and
 * tracks each callback using the shared fields from createAdEvent.
 */
package app.feed.main

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import ads.pool.AdPool
import com.cyrerio.UniApp
import logging.AppLogger
import analytics.TrackEvent
import app.config3.AsrConfigHolder

object FeedNativeAdHelper : AdPool() {

    private const val TAG = "FeedNativeAdHelper"
    /**
     * Set after loads are queued and cleared by any success or failure, so one result out of the
     * batch permits a new preload.
     */
    private var isLoading = false

    override fun refill() {
    }

    override fun preload() {
        AsrConfigHolder.loadAsrConfig()
        if (!AsrConfigHolder.asrConfig.enableFeedNativeAd) {
            AppLogger.log(TAG, "preloadAd: native ad disabled")
            return
        }
        if (isLoading) {
            AppLogger.log(TAG, "preloadAd: ad is loading")
            return
        }
        val context = UniApp.context
        // Each loaded native ad goes into the pool that acquire() takes from.
        val adLoader = AdLoader.Builder(
            context,
            "ca-app-pub-0000000000000000/0000000000"
        ).forNativeAd {
            ads.add(it)
        }.withAdListener(FeedNativeAdListener())
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        // The five requests share one loader and one listener, so up to five onAdLoaded or
        // onAdFailedToLoad calls follow. isLoading becomes true only after all five are queued.
        repeat(5) {
            adLoader.loadAd(AdRequest.Builder().build())
            AppLogger.log(TAG, "preloadAd: adLoader loadAd index: $it")
        }
        isLoading = true

    }

    /**
     * One instance serves every request in a batch, and each callback tracks an "advertising"
     * event with its own action value.
     */
    private class FeedNativeAdListener : AdListener() {

        override fun onAdLoaded() {
            super.onAdLoaded()
            isLoading = false
            createAdEvent().apply {
                putString("action", "ad_load_success")
            }.track()
        }

        /**
         * Besides clearing isLoading, this attaches the error's message and code to the event.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            isLoading = false
            AppLogger.log(TAG, "ad failed to load: $error")
            createAdEvent().apply {
                putString("action", "ad_load_fail")
                putString("err_message", error.message)
                putInt(error.code, "err_code")
            }.track()
        }

        override fun onAdOpened() {
            super.onAdOpened()
            createAdEvent().apply {
                putString("action", "ad_open")
            }.track()
        }

        override fun onAdClicked() {
            super.onAdClicked()
            createAdEvent().apply {
                putString("action", "ad_click")
            }.track()
        }

        override fun onAdSwipeGestureClicked() {
            super.onAdSwipeGestureClicked()
            createAdEvent().apply {
                putString("action", "ad_swipe_gesture_click")
            }.track()
        }

        override fun onAdClosed() {
            super.onAdClosed()
            createAdEvent().apply {
                putString("action", "ad_closed")
            }.track()
        }
    }

    /**
     * Every event carries the same ad type, scene and ad unit, so callers add only the action and
     * any error details.
     */
    fun createAdEvent(): TrackEvent {
        return TrackEvent("advertising").apply {
            putString("ad_type", "native_ad")
            putString("scene", "original_feed")
            putString("ad_unit", "ca-app-pub-0000000000000000/0000000000")
        }
    }
}
