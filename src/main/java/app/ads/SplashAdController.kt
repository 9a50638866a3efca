package app.ads

import android.os.Handler
import android.os.Looper
import app.config3.AsrConfigHolder
import logging.AppLogger
import app.core.NtpClock
import com.tencent.mmkv.MMKV
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.UniApp
import com.cyrerio.uni.business.SplashActivity
import com.cyrerio.uni.business.login.LoginModel

/**
 * Shows a splash ad on cold start and sends the activity on to navigateNext if no ad has shown within
 * the configured wait.
 */
@QAPMInstrumented
class SplashAdController(val activity: SplashActivity) {

    val mainHandler = Handler(Looper.getMainLooper())
    var adShown = false
    val lastShowTimeKey = "splash_ad_rate_time"
    var coldWaitTime = 0
    var coldIntervalTime = 0

    var appOpenManager: AppOpenAdManager? = null

    val adCallback = object : AppOpenAdManager.AdStateListener {

        // Type 0 leaves navigation to the caller. Any other type moves on to the next page while
        // the activity is alive.
        override fun onComplete(type: Int) {
            if (!com.blankj.utilcode.util.ActivityUtils.isActivityAlive(activity)) return
            if (type != 0) {
                activity.navigateNext()
            }
        }

        override fun onAdShow() {
            adShown = true
            // Stores the show time (NtpClock seconds, as the hot-open ad stores it under the same key)
            // that the interval check in tryShowColdStartAd compares against.
            MMKV.defaultMMKV().putLong(lastShowTimeKey, NtpClock.currentSeconds)
        }

        // Show the ad once it has loaded, as long as the activity is still alive
        override fun onAdLoaded() {
            if (!com.blankj.utilcode.util.ActivityUtils.isActivityAlive(activity)) {
                return
            }
            appOpenManager?.showAd("ca-app-pub-0000000000000000/0000000000")
        }

    }

    fun tryShowColdStartAd(): Boolean {
        AsrConfigHolder.loadAsrConfig()
        val asrBean = AsrConfigHolder.asrConfig
        coldWaitTime = asrBean.cold_open_ad_wait_time.toInt()
        coldIntervalTime = asrBean.cold_open_ad_interval.toInt()
        val allowColdOpen = asrBean.enableColdOpenAd
        // A negative wait time turns the cold-start ad off, just as the enable flag does.
        if (coldWaitTime < 0 || !allowColdOpen) {
            return false;
        }
        if (!LoginModel.isLoggedIn()) {
            return false;
        }
        AsrConfigHolder.loadAsrConfig()
        if (!AsrConfigHolder.asrConfig.enableAd) {
            return false;
        }
        if (isLoading) return false
        val lastShowTime = MMKV.defaultMMKV().getLong(lastShowTimeKey, 0)
        // Rate limit: skips the ad if one was shown less than coldIntervalTime seconds ago. With no
        // stored time the default 0 makes the gap the whole clock value, so the first launch passes.
        if (NtpClock.currentSeconds - lastShowTime < coldIntervalTime) return false
        // Set before loading starts so a second call during the same load returns false. Nothing
        // in this class resets it.
        isLoading = true

        AppLogger.info("SplashActivity", "start Ad load")
        if (null == appOpenManager) {
            appOpenManager = AppOpenAdManager(UniApp.getApplication())
        }
        // The listener is added on every successful call, so repeated calls on one manager
        // register adCallback more than once.
        appOpenManager?.listeners?.add(adCallback)
        appOpenManager?.let { manager ->
            if (!AppOpenAdManager.isShowing && manager.isAdAvailable("ca-app-pub-0000000000000000/0000000000")) {
                AppLogger.debug("Will show ad.", "AppOpenManager")
                manager.showAd("ca-app-pub-0000000000000000/0000000000")
            } else {
                AppLogger.debug("Can not show ad.", "AppOpenManager")
                manager.loadAd("ca-app-pub-0000000000000000/0000000000")
            }
        }
        val waitTime = coldWaitTime
        // Fallback timer: after waitTime seconds, for example 3 becomes 3000 ms, the activity
        // moves on unless onAdShow has already set adShown.
        mainHandler.postDelayed({
            if (!adShown) {
                activity.navigateNext()
            }
        }, waitTime.toLong() * 1000)
        return true
    }

    companion object {
        /**
         * 是否正在请求广告
         */
        var isLoading = false
    }
}
