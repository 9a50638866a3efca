/*
 * Decides whether to request a hot-open ad and starts the load through one AppOpenAdManager.
 * showIfEligible returns early while showing or disabled, when logged out, while the loader
 * reports the unit busy, inside the rate window or before nextAllowedTimeMs. Otherwise it loads at
 * once if UniAdManager.consentReady, or registers a CallbackAdapter as UniAdManager.initCallback
 * to load later. Holder.INSTANCE is the shared instance.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import app.core.NtpClock
import app.ui.listeners.CallbackAdapter
import com.tencent.mmkv.MMKV
import com.cyrerio.UniApp
import com.cyrerio.uni.business.login.LoginModel
import logging.AppLogger

class HotOpenAdManager {
    val handler = Handler()
    val loader = AppOpenAdManager(UniApp.getInstance())

    var rateIntervalMs = 0
    var nextAllowedTimeMs = 0L
    /**
     * True when no rate time is stored (0 or less) or the gap since it reaches rateIntervalMs:
     * stored 1000, now 1060 and interval 60 give true.
     */
    fun shouldShow(): Boolean {
        val now = NtpClock.currentSeconds
        val las = MMKV.defaultMMKV().getLong("splash_ad_rate_time", 0L)
        return las <= 0 || (now - las) >= rateIntervalMs
    }

    var isShowing = false

    /**
     * Set from config (enableHotOpenAd off) once the ad SDK is ready; no hot-open ad is asked for then.
     */
    var isDisabled = false


    object Holder {
        val INSTANCE = HotOpenAdManager()
    }


    fun showIfEligible() {
        if(isShowing || isDisabled){
            return
        }
        if (!LoginModel.isLoggedIn() || loader.isBusy("YOUR_AD_UNIT_ID_2")) {
            return
        }

        if (!this.shouldShow()) return

        if (System.currentTimeMillis() <= nextAllowedTimeMs) {
            return
        }

        AppLogger.logObject("startFullscreenAd", "FullScreenAdHolder")
        if (isShowing || !LoginModel.isLoggedIn()) {
            return
        }

        // Load now if the ad SDK is ready, otherwise wait for its init callback
        if (UniAdManager.consentReady) {
            loadAd()
        } else {
            UniAdManager.initCallback = CallbackAdapter(this)
        }

    }

    fun loadAd() {
        AppLogger.logObject("start Ad load", "FullScreenAdHolder")
        loader.loadAd("YOUR_AD_UNIT_ID_2")
        // The loader is released on the main thread 10 seconds after the request, whether or not
        // the load has finished.
        Handler(Looper.getMainLooper()).postDelayed({ loader.release() }, 10_000)
    }

}
