/*
 * Preloads a batch of native ads into the inherited ads pool and reports each ad lifecycle event
 * to analytics. preload first requires native ads to be enabled in the freshly loaded config and
 * no batch to be in flight. It then fires five requests from one AdLoader. The loading flag and
 * the pendingLoads counter track the batch together: each loaded ad and each failure decrements
 * the counter, and the flag clears when the counter reaches zero.
 */
package app.feature.tracking

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.cyrerio.UniApp
import ads.pool.AdPool
import analytics.TrackEvent
import app.config3.AsrConfigHolder
import logging.AppLogger

object NativeAdHelper : AdPool() {

    override fun refill() {}

    @JvmField
    var loading = false

    private var pendingLoads = 0

    /**
     * Called once per finished request. For example, with five requests, three loaded ads and two
     * failures bring the counter from 5 to 0 and clear the flag. The <= check also clears the flag
     * if the counter drops below zero.
     */
    private fun onRequestFinished() {
        pendingLoads--
        if (pendingLoads <= 0) {
            loading = false
        }
    }

    override fun preload() {
        // The config is loaded before its flag is read, so a disabled setting stops the batch
        // before any request is sent.
        AsrConfigHolder.loadAsrConfig()
        val enableStoreNativeAd = AsrConfigHolder.asrConfig.enableStoreNativeAd
        if (enableStoreNativeAd.not()) {
            AppLogger.log("FeatureNativeAdHelper", "preloadAd: native ad disabled")
            return
        }

        // Prevents a second batch from overlapping one that is still in progress.
        if (loading) {
            AppLogger.log("FeatureNativeAdHelper", "preloadAd: ad is loading")
            return
        }

        val adLoader = AdLoader.Builder(UniApp.context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            .forNativeAd {
                // Called for each ad that loads. The ad joins the pool and counts as one finished
                // request.
                ads.add(it)
                onRequestFinished()
            }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    adEventBuilder().also {
                        it.putString("action", "ad_click")
                    }.track()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    adEventBuilder().also {
                        it.putString("action", "ad_closed")
                    }.track()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // The flag clears once every request in the batch has finished.
                    onRequestFinished()
                    AppLogger.log("FeatureNativeAdHelper", "ad failed to load: $adError")
                    adEventBuilder().also {
                        it.putString("action", "ad_load_fail")
                        it.putString("err_message", adError.message)
                        it.putInt(adError.code, "err_code")
                    }.track()
                }

                // Success is only logged here; the counting happens in forNativeAd above.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    adEventBuilder().also {
                        it.putString("action", "ad_load_success")
                    }.track()
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    adEventBuilder().also {
                        it.putString("action", "ad_open")
                    }.track()
                }

                override fun onAdSwipeGestureClicked() {
                    super.onAdSwipeGestureClicked()
                    adEventBuilder().also {
                        it.putString("action", "ad_swipe_gesture_click")
                    }.track()
                }
            }).withNativeAdOptions(
                NativeAdOptions.Builder()
                    .build()
            ).build()
        // Set before the requests go out, so every callback is counted.
        loading = true
        pendingLoads = 5
        repeat(5) {
            adLoader.loadAd(AdRequest.Builder().build())
            AppLogger.log("FeatureNativeAdHelper", "preloadAd: adLoader loadAd index: $it")
        }
    }

    /**
     * Builds the base event shared by every ad callback: the advertising category with native ad
     * type, the original store scene and the ad unit. Callers add an action and then track the
     * event.
     */
    fun adEventBuilder(): TrackEvent {
        return TrackEvent.create(
            "advertising",
            "ad_type",
            "native_ad",
            "scene",
            "original_store"
        ).also {
            it.putString("ad_unit", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        }
    }

}
