/*
 * Runs when the Mobile Ads SDK finishes initializing and wires up hot-open ads. It marks consent
 * as ready and reloads any pending hot-open request. Unless the config disables ads, it then
 * applies the hot-open config to the shared HotOpenAdManager, offers an immediate show, and
 * attaches the lifecycle, app-status and loader listeners that drive later shows.
 */
package app.ads

import app.ui.listeners.CallbackAdapter
import app.config3.AsrConfigHolder
import logging.AppLogger
import com.blankj.utilcode.util.AppUtils
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.cyrerio.AppLifecycleHelper

class AdInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(it: InitializationStatus) {
        // 广告初始化完成
        UniAdManager.consentReady = true
        val callback = UniAdManager.initCallback
        if (callback != null) {
            // The cast requires initCallback to be a CallbackAdapter whose target is a
            // HotOpenAdManager; anything else throws ClassCastException. Clearing the handler's
            // messages drops its queued work before loading.
            val pendingManager = (callback as CallbackAdapter).target as HotOpenAdManager
            pendingManager.handler.removeCallbacksAndMessages(null)
            pendingManager.loadAd()
        }
        AsrConfigHolder.loadAsrConfig()
        // Only the pending-manager reload above runs when ads are disabled.
        if (!AsrConfigHolder.asrConfig.enableAd) {
            AppLogger.info("UniAdManager", "config.advertisement.enable_ad == 0, refuse init.")
            return
        }
        val adManager = HotOpenAdManager.Holder.INSTANCE

        //获取热启广告配置
        AsrConfigHolder.loadAsrConfig()
        adManager.rateIntervalMs = AsrConfigHolder.asrConfig.hot_open_ad_interval.toInt()
        AsrConfigHolder.loadAsrConfig()
        adManager.isDisabled = !AsrConfigHolder.asrConfig.enableHotOpenAd
        adManager.showIfEligible()

        val hotOpenAdTrigger = HotOpenAdTrigger(adManager)
        if (!AppLifecycleHelper.callbacks.contains(hotOpenAdTrigger)) {
            AppLifecycleHelper.callbacks.add(hotOpenAdTrigger)
        }
        AppUtils.registerAppStatusChangedListener(AppLifecycleObserver(adManager))

        adManager.loader.listeners.add(SplashAdListener(adManager))
    }
}
