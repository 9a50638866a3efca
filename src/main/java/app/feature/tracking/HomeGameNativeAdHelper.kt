/*
 * Preloads native ads for the home feed and reports each ad lifecycle event as an advertising
 * tracking event. preload reads the remote config first. It stops if the home native ad is
 * disabled or a load is already in progress. Otherwise it builds one AdLoader, whose listener
 * reports clicks, closes, failures, loads, opens and swipe clicks, and sends five requests through
 * it. The isLoading flag is shared by preload and the listener callbacks, and refill does nothing,
 * so loads start only from preload.
 */
package app.feature.tracking

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.cyrerio.UniApp
import app.config3.AsrConfigHolder
import logging.AppLogger
import ads.callbacks.NativeAdCallbacks
import ads.pool.AdPool
import analytics.TrackEvent

object HomeGameNativeAdHelper : AdPool() {

    /**
     * Set to true after preload sends its requests and cleared by a load success or a load failure
     * callback; while it is true, preload returns early.
     */
    var isLoading = false

    override fun preload() {
        // The config is loaded before enableHomeNativeAd is read, so the check uses whatever
        // loadAsrConfig leaves in asrConfig.
        AsrConfigHolder.loadAsrConfig()
        val enabled = AsrConfigHolder.asrConfig.enableHomeNativeAd
        if (!enabled) {
            AppLogger.log("HomeGameNativeAdHelper", "preloadAd: native ad disabled")
            return
        }
        if (isLoading) {
            AppLogger.log("HomeGameNativeAdHelper", "preloadAd: ad is loading")
            return
        }
        val adLoader = AdLoader.Builder(UniApp.context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            .forNativeAd(NativeAdCallbacks(9))
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    HomeGameNativeAdHelper.buildAdEvent().run {
                        put("action", "ad_click")
                        send()
                    }
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    HomeGameNativeAdHelper.buildAdEvent().run {
                        put("action", "ad_closed")
                        send()
                    }
                }

                // This callback and onAdLoaded clear isLoading, so a later preload can load again.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    HomeGameNativeAdHelper.isLoading = false
                    AppLogger.log("HomeGameNativeAdHelper", "ad failed to load: $adError")
                    HomeGameNativeAdHelper.buildAdEvent().run {
                        put("action", "ad_load_fail")
                        put("err_message", adError.message)
                        // Both the SDK's error message and its numeric code go into the failure
                        // event.
                        putInt(adError.code, "err_code")
                        send()
                    }
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    HomeGameNativeAdHelper.isLoading = false
                    HomeGameNativeAdHelper.buildAdEvent().run {
                        put("action", "ad_load_success")
                        send()
                    }
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    HomeGameNativeAdHelper.buildAdEvent().run {
                        put("action", "ad_open")
                        send()
                    }
                }

                override fun onAdSwipeGestureClicked() {
                    super.onAdSwipeGestureClicked()
                    HomeGameNativeAdHelper.buildAdEvent().run {
                        put("action", "ad_swipe_gesture_click")
                        send()
                    }
                }

            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        // One loader sends five separate requests, so a single preload call can load up to five
        // ads.
        repeat(5) { index ->
            adLoader.loadAd(AdRequest.Builder().build())
            AppLogger.log("HomeGameNativeAdHelper", "preloadAd: adLoader loadAd index: $index")
        }
        // The flag is set only after all five requests have been sent.
        isLoading = true
    }

    /**
     * All events from this helper share the same category, ad type, scene and ad unit, so each
     * callback adds only its action and any error details.
     */
    fun buildAdEvent(): TrackEvent =
        TrackEvent.create("advertising", "ad_type", "native_ad", "scene", "original_feed").apply {
            put("ad_unit", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        }

    override fun refill() = Unit
}
