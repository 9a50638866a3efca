/*
 * Bundles a flat set of boolean switches, timing values, counts and location strings into one
 * BaseBean data class. Every constructor parameter has a default of false, zero, an empty string
 * or an empty list, so a bean built without arguments has every switch off. The companion's string
 * helpers read one integer from a comma-separated value.
 */
package com.cyrerio.config

import com.cyrerio.core.platform.BaseBean

data class AsrBean(
    var vids: List<Int> = emptyList(),
    var enableStoreNativeAd: Boolean = false,
    var enableFeedNativeAd: Boolean = false,
    var enableHomeNativeAd: Boolean = false,
    var ad_store_display_location: String = "",
    var ad_feed_display_location: String = "",
    var ad_home_display_location: String = "",
    var enableAd: Boolean = false,
    var enableColdOpenAd: Boolean = false,
    var cold_open_ad_wait_time: Long = 0L,
    var cold_open_ad_interval: Long = 0L,
    @JvmField var enableHotOpenAd: Boolean = false,
    var enableHotOpenAdFromGame: Boolean = false,
    var enableHotOpenAdFirstTime: Long = 0L,
    @JvmField var hot_open_ad_interval: Long = 0L,
    var enableDetailBannerAd: Boolean = false,
    var enableHomeBannerAd: Boolean = false,
    var enableChatBannerAd: Boolean = false,
    var enableFeedBannerAd: Boolean = false,
    var enableRemixesAndModelsUsedBannerAd: Boolean = false,
    var enableMineBannerAd: Boolean = false,
    var enableCreatorAcademyBannerAd: Boolean = false,
    var enableLikedVisitedBannerAd: Boolean = false,
    var enableExitIntAd: Boolean = false,
    var exitIntAdStart: Long = 0L,
    var exitIntAdCD: Long = 0L,
    var uniRongConfigDisableLazyLoad: Boolean = false,
    var uniRongConfigEnableFcm: Boolean = false,
    var enableForum: Boolean = false,
    var IntAd: Int = 0,
    var enableIntAd: Boolean = false,
    var IntAdStart: Int = 0,
    var IntAdCD: Int = 0,
    var IntLimit: Int = 0,
    val enableNewExploreUi: Boolean = false,
    val enableFeedVote: Boolean = false,
    val enablePurchase: Boolean = false,
    val enablePartyRoom: Boolean = false,
    val enablePartyRoomCreate: Boolean = false,
) : BaseBean {
    companion object {
        // First comma-separated value as an int, 0 if it can't be parsed
        @JvmStatic
        fun String.parseFirstInt(): Int = try {
            // For "12,34" this returns 12, while an empty string splits into one empty element,
            // toInt throws and the result is 0.
            split(",")[0].toInt()
        } catch (e: Exception) {
            0
        }

        // Second comma-separated value as an int, 0 if missing or unparseable
        @JvmStatic
        fun String.parseSecondInt(): Int = try {
            // For "12" there is no second element, so indexing throws and 0 comes back, the same
            // result as a literal "0".
            split(",")[1].toInt()
        } catch (e: Exception) {
            0
        }
    }
}
