/*
 * Initializes the ads SDK at most once per process and tracks whether the app went to the
 * background after a scene launch. init refuses, without setting the initialized flag, when it is
 * on a non-main process, the config disables ads, or consent does not allow requests. Because of
 * that, a refused call can be retried later. Initialization runs on a new thread. AdInitListener
 * then reads initCallback and sets consentReady.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.config3.AsrConfigHolder
import logging.AppLogger
import app.bud.util.ProcessUtil
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.cyrerio.AppLifecycleHelper
import com.cyrerio.UnityLauncher
import com.cyrerio.UniApp
import kotlin.math.abs

object UniAdManager {
    // 重复初始化标记
    var initialized = false
    var initCallback: Callback? = null
    var isAppInBackground = false
    var consentReady = false
    fun init(context: Context, information: ConsentInformation?) {
        if (initialized) return

        // 非主进程拒绝初始化
        if (!ProcessUtil.isCurrentProcess(context)) {
            AppLogger.info("UniAdManager", "has init or non-main process, refuse init.")
            return
        }
        AsrConfigHolder.loadAsrConfig()
        if (!AsrConfigHolder.asrConfig.enableAd) {
            AppLogger.info("UniAdManager", "config.advertisement.enable_ad == 0, refuse init.")
            return
        }
        val canRequestAds = UserMessagingPlatform.getConsentInformation(context).canRequestAds()
        // Refuses only when both consent sources say no. For example, a null information with the
        // global UMP state true still proceeds.
        if ((information == null || !information.canRequestAds()) && !canRequestAds) {
            AppLogger.info("UniAdManager", "ump can't request ads, refuse init.")
            return
        }
        initialized = true

        // 异步初始化
        Thread { MobileAds.initialize(context, AdInitListener()) }.start()

        // 监听前后台切换
        val stateListener = object : AppLifecycleHelper.LifecycleListener {
            override fun onForeground(activity: Activity?) {
                //启动场景的时间
                if (abs(UniApp.startTime - System.currentTimeMillis()) < 1000) {
                    return
                }
                if (isAppInBackground) {
                    isAppInBackground = false
                }
            }

            // The flag is set only after a launched scene, so backgrounding before that leaves it
            // false.
            override fun onBackground() {
                if (UnityLauncher.sceneLaunched) {
                    //如果有启动场景
                    isAppInBackground = true
                }
            }
        }
        if (!AppLifecycleHelper.listeners.contains(stateListener)) {
            AppLifecycleHelper.listeners.add(stateListener)
        }
    }

    interface Callback
}
