/*
 * Loads, gates and shows a single interstitial ad, tracking each step as an "advertising" event.
 * Entering Unity or the work detail screen calls loadAd, which checks the config switches and
 * keeps the loaded ad in interstitialAd. Leaving calls shouldShowInterstitial and shows the ad
 * only when it returns false. IntAd selects the rules: 1 uses the app start delay, cooldown and
 * daily count limit, and any other value uses the exit rules. The last show time comes from the
 * key FullScreenCallback writes, and showAd raises the daily count in the IO scope.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import analytics.TrackEvent
import app.bud.util.KvUtil
import app.bud.util.isToday
import app.config3.AsrConfigHolder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.cyrerio.UniApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger

object InterstitialAdHelper : CoroutineScope by CoroutineScope(Dispatchers.IO) {

    /**
     * loadAd skips while this is set; FullScreenCallback clears it after dismissal or show
     * failure.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Stays 0 until onUnityVisibilityChanged(true), so the exit start delay passes at once before
     * the first entry.
     */
    var lastUnityEnterTime: Long = 0
    /**
     * Compared with 3 in onAdFailedToLoad and raised just before each delayed retry.
     */
    var loadRetryCount = 0

    @JvmStatic
    fun createAdEvent(action: String): TrackEvent {
        val event = TrackEvent.create(
            "advertising",
            "ad_type", "int_ad",
            "action", action
        )
        event.putString("scene", "ad_exit_unity")
        event.putString("ad_unit", "ca-app-pub-0000000000000000/3333333333")
        return event
    }

    @JvmStatic
    fun loadAd() {
        AsrConfigHolder.loadAsrConfig()
        if (!AsrConfigHolder.asrConfig.enableAd) {
            return
        }
        AsrConfigHolder.loadAsrConfig()
        val intAd = AsrConfigHolder.asrConfig.IntAd
        if (intAd == 0) {
            AsrConfigHolder.loadAsrConfig()
            if (!AsrConfigHolder.asrConfig.enableExitIntAd) {
                return
            }
        } else if (intAd == 1) {
            AsrConfigHolder.loadAsrConfig()
            if (!AsrConfigHolder.asrConfig.enableIntAd) {
                return
            }
        }

        if (interstitialAd != null) {
            AppLogger.d("IntersAdHelper", "The interstitial ad was already loaded.")
            return
        }

        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            UniApp.getInstance(),
            "ca-app-pub-0000000000000000/3333333333",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    AppLogger.d(
                        "IntersAdHelper",
                        "Ad load success"
                    )
                    createAdEvent("ad_load_success").track()
                    interstitialAd = ad
                    interstitialAd?.let {
                        // This callback is what later records the show time and clears
                        // interstitialAd.
                        it.fullScreenContentCallback = FullScreenCallback()
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    val event = createAdEvent("ad_load_fail")
                    event.putString("err_message", adError.message)
                    event.putInt(adError.code, "err_code")
                    event.track()
                    interstitialAd = null
                    // With loadRetryCount at 0, 1 and 2 a retry is posted 5 seconds later on the
                    // main thread, so at most three retries follow; the count rises inside the
                    // delayed block, so a failure reported before it runs still sees the old
                    // value.
                    if (loadRetryCount < 3) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            loadRetryCount++
                            loadAd()
                        }, 5000)
                    }
                }
            })
        createAdEvent("ad_load").track()
    }

    // Returns true when the interstitial must not be shown.
    @JvmStatic
    fun shouldShowInterstitial(): Boolean {
        AsrConfigHolder.loadAsrConfig()
        // IntAd 1 applies the rules below; 0 and any other value use shouldShowExitAd.
        when (AsrConfigHolder.asrConfig.IntAd) {
            0 -> {
                return shouldShowExitAd()
            }
            1 -> {
                AsrConfigHolder.loadAsrConfig()
                if (!AsrConfigHolder.asrConfig.enableAd) {
                    AppLogger.d("IntersAdHelper", "The interstitial ad was disabled1.")
                    createAdEvent("ad_switch_main_disabled").track()
                    return true
                }
                AsrConfigHolder.loadAsrConfig()
                if (!AsrConfigHolder.asrConfig.enableIntAd) {
                    AppLogger.d("IntersAdHelper", "The interstitial ad was disabled3.")
                    createAdEvent("ad_switch_new_int_disabled").track()
                    return true
                }
                // Seconds from config are scaled by 1000: with IntAdStart 30 the ad stays blocked
                // for the first 30000 ms after UniApp.startTime.
                val sinceStart = System.currentTimeMillis() - UniApp.startTime
                AsrConfigHolder.loadAsrConfig()
                if (sinceStart < AsrConfigHolder.asrConfig.IntAdStart * 1000) {
                    AppLogger.d("IntersAdHelper", "The interval is too short3.")
                    createAdEvent("int_start_time_limit").track()
                    return true
                }
                val now = System.currentTimeMillis()
                KvUtil.initKv()
                // A missing key reads as 0, so the cooldown passes when no show was recorded; with
                // IntAdCD 60, a show at 10000 blocks until 70000.
                val sinceLastShow = now - KvUtil.kv.getLong("la_sh_ba_ga_in_ad_ti", 0)
                AsrConfigHolder.loadAsrConfig()
                if (sinceLastShow < AsrConfigHolder.asrConfig.IntAdCD * 1000) {
                    AppLogger.d("IntersAdHelper", "The interval is too short4.")
                    createAdEvent("int_cd_time_limit").track()
                    return true
                }
                var reachDisplayCountLimit = KvUtil.getInt("ad_di_co_to", 0)
                KvUtil.initKv()
                // When la_re_ti is not today it is reset to now, and the day's count starts again
                // at 0.
                if (!isToday(KvUtil.kv.getLong("la_re_ti", 0))) {
                    val resetTime = System.currentTimeMillis()
                    KvUtil.initKv()
                    KvUtil.kv.edit().putLong("la_re_ti", resetTime).apply()
                    KvUtil.putInt2(0, "ad_di_co_to")
                    reachDisplayCountLimit = 0
                }
                AsrConfigHolder.loadAsrConfig()
                // Blocks once the day's count reaches IntLimit: with IntLimit 3 and two shows so
                // far the ad may show, and after the third it blocks. IntLimit 0 blocks every
                // call.
                return if (reachDisplayCountLimit >= AsrConfigHolder.asrConfig.IntLimit) {
                    AppLogger.d("IntersAdHelper", "The display count is too much.")
                    createAdEvent("int_frequency_limit").track()
                    true
                } else {
                    false
                }
            }
            else -> {
                return shouldShowExitAd()
            }
        }
    }

    // Returns true when the exit interstitial must not be shown.
    @JvmStatic
    fun shouldShowExitAd(): Boolean {
        AsrConfigHolder.loadAsrConfig()
        if (!AsrConfigHolder.asrConfig.enableAd) {
            AppLogger.d("IntersAdHelper", "The interstitial ad was disabled1.")
            createAdEvent("ad_switch_main_disabled").track()
            return true
        }
        AsrConfigHolder.loadAsrConfig()
        if (!AsrConfigHolder.asrConfig.enableExitIntAd) {
            AppLogger.d("IntersAdHelper", "The interstitial ad was disabled2.")
            createAdEvent("ad_switch_int_disabled").track()
            return true
        }
        // Timed from lastUnityEnterTime, not app start: exitIntAdStart 10 blocks the first 10000
        // ms after entering Unity.
        val sinceUnityEnter = System.currentTimeMillis() - lastUnityEnterTime
        AsrConfigHolder.loadAsrConfig()
        if (sinceUnityEnter < AsrConfigHolder.asrConfig.exitIntAdStart * 1000) {
            AppLogger.d("IntersAdHelper", "The interval is too short.")
            createAdEvent("interval1").track()
            return true
        }
        val now = System.currentTimeMillis()
        KvUtil.initKv()
        val sinceLastShow = now - KvUtil.kv.getLong("la_sh_ba_ga_in_ad_ti", 0)
        AsrConfigHolder.loadAsrConfig()
        if (sinceLastShow < AsrConfigHolder.asrConfig.exitIntAdCD * 1000) {
            AppLogger.d("IntersAdHelper", "The interval is too short2.")
            createAdEvent("interval2").track()
            return true
        }
        // Only this path checks for a loaded ad; on the IntAd 1 path showAd handles a missing ad
        // and tracks ad_no_fill.
        if (interstitialAd == null) {
            AppLogger.d("IntersAdHelper", "The interstitial ad wasn't ready yet.")
            createAdEvent("no_ad_ready").track()
            return true
        }
        return false
    }

    /**
     * Entering stamps the time before loadAd so the exit start delay counts from it; leaving
     * tracks back_from_unity and then runs the gate.
     */
    fun onUnityVisibilityChanged(isEntering: Boolean) {
        if (isEntering) {
            AppLogger.d("IntersAdHelper", "enter unity")
            lastUnityEnterTime = System.currentTimeMillis()
            loadAd()
        } else {
            AppLogger.d("IntersAdHelper", "back from unity")
            createAdEvent("back_from_unity").track()
            if (!shouldShowInterstitial()) {
                showAd()
            }
        }
    }

    fun onWorkDetailVisibilityChanged(isEntering: Boolean) {
        AsrConfigHolder.loadAsrConfig()
        // With IntAd 0 this screen neither loads nor shows an ad.
        if (AsrConfigHolder.asrConfig.IntAd == 0) return

        if (isEntering) {
            AppLogger.d("IntersAdHelper", "enter work detail activity")
            loadAd()
        } else {
            AppLogger.d("IntersAdHelper", "exit work detail activity")
            if (!shouldShowInterstitial()) {
                showAd()
            }
        }
    }

    fun showAd() {
        // The ad goes over whatever activity is on top; without one nothing is shown or counted.
        val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        if (activity == null) {
            AppLogger.d("IntersAdHelper", "Activity is null")
            createAdEvent("activity_null").track()
            return
        }

        if (interstitialAd == null) {
            AppLogger.d("IntersAdHelper", "The interstitial ad wasn't ready yet.")
            createAdEvent("ad_no_fill").track()
        } else {
            interstitialAd?.show(activity)
            // Count the display in the background
            launch {
                KvUtil.putInt2(KvUtil.getInt("ad_di_co_to", 0) + 1, "ad_di_co_to")
            }
        }
    }
}
