/*
 * Receives conversion callbacks from the AppsFlyer SDK. It logs first-launch and referrer
 * information and keeps the conversion map in ActivityUtils.cache for use elsewhere. The failure
 * callback and the two attribution callbacks are left empty.
 */
package analytics2

import androidx.activity.ActivityUtils
import com.appsflyer.AppsFlyerConversionListener
import logging.AppLogger

class AttributionListener : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(conversionDataMap: Map<String, Any>) {
        /// 区分用户首次启动还是重复启动
        if (conversionDataMap["is_first_launch"]?.toString() == "true") {
            AppLogger.log("UniApp", "Conversion: First Launch")
        }

        /// 发起用户拉新渠道
        if (conversionDataMap.containsKey("af_referrer_uid")) {
            AppLogger.log("UniApp", "referrer_uid: " + conversionDataMap["af_referrer_uid"])
        }

        /// 如果需要使用全局的attribution data
        if (ActivityUtils.cache == null) {
            ActivityUtils.cache = conversionDataMap
        }
    }

    override fun onConversionDataFail(errorMessage: String?) {}
    override fun onAppOpenAttribution(attributionData: Map<String, String>?) {}
    override fun onAttributionFailure(errorMessage: String?) {}
}
