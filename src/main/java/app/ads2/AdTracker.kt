/*
 * Decides whether a banner placement may show, and logs its lifecycle as analytics events, all
 * keyed by the same scene strings. isAdEnabled checks a global ad switch and then a per-scene flag
 * from AsrConfigHolder. getAdUnitId builds the base "advertising" event carrying the scene and its
 * ad unit, and every track method starts from that event, adds an "action" value and sends it.
 * recordImpressionTime stores the current time under a per-scene key in the default MMKV store.
 * Scenes that share a flag, unit or key, such as the two detail scenes or the two feed scenes, can
 * be told apart only by the event's scene field.
 */
package app.ads2

import analytics.TrackEvent
import app.config3.AsrConfigHolder
import com.google.android.gms.ads.LoadAdError
import com.tencent.mmkv.MMKV

/**
 * 广告事件日志追踪
 */
object AdTracker {



    /**
     * 判断广告位总开关
     */
    @JvmStatic
    fun isAdEnabled(scene: String): Boolean {
        // Config is loaded before the global switch is read; when enableAd is false, every scene
        // returns false without its own flag being checked.
        AsrConfigHolder.loadAsrConfig()
        if (!AsrConfigHolder.asrConfig.enableAd) return false

        // Some scenes share one flag: ad_model_detail and ad_world_detail both read
        // enableDetailBannerAd, and ad_all_activities and ad_new_friends both read
        // enableFeedBannerAd, so one flag turns both placements on or off. Any scene not listed
        // returns false.
        return when (scene) {
            "ad_home"                 -> {
                AsrConfigHolder.loadAsrConfig()
                AsrConfigHolder.asrConfig.enableHomeBannerAd
            }

            "ad_creator_academy"      -> {
                AsrConfigHolder.loadAsrConfig()
                AsrConfigHolder.asrConfig.enableCreatorAcademyBannerAd
            }

            "ad_model_detail"         -> {
                AsrConfigHolder.loadAsrConfig()
                AsrConfigHolder.asrConfig.enableDetailBannerAd
            }

            "ad_world_detail"         -> {
                AsrConfigHolder.loadAsrConfig()
                AsrConfigHolder.asrConfig.enableDetailBannerAd
            }

            "ad_store_mine"           -> {
                AsrConfigHolder.loadAsrConfig()
                AsrConfigHolder.asrConfig.enableMineBannerAd
            }

            "ad_chat_bottom_friends"  -> {
                AsrConfigHolder.loadAsrConfig()
                AsrConfigHolder.asrConfig.enableChatBannerAd
            }

            "ad_models_used"          -> {
                AsrConfigHolder.loadAsrConfig()
                AsrConfigHolder.asrConfig.enableRemixesAndModelsUsedBannerAd
            }

            "ad_all_activities"       -> {
                AsrConfigHolder.loadAsrConfig()
                AsrConfigHolder.asrConfig.enableFeedBannerAd
            }

            "ad_new_friends"          -> {
                AsrConfigHolder.loadAsrConfig()
                AsrConfigHolder.asrConfig.enableFeedBannerAd
            }

            "ad_liked_visited"        -> {
                AsrConfigHolder.loadAsrConfig()
                AsrConfigHolder.asrConfig.enableLikedVisitedBannerAd
            }

            else -> false
        }
    }

    /**
     * 构建 banner 广告事件，并带上各广告位 AdUnit ID
     */
    @JvmStatic
    fun getAdUnitId(scene: String): TrackEvent {
        val event = TrackEvent.create(
            "advertising",
            "ad_type", "banner_ad",
            "scene", scene
        )
        // ad_unit follows the same scene grouping as the flags. An unlisted scene still yields an
        // event that can be tracked, with the else-branch value as its ad_unit.
        event.putString("ad_unit", when(scene) {
            "ad_home"                 -> "<ADMOB_AD_UNIT_HOME>"
            "ad_creator_academy"      -> "<ADMOB_AD_UNIT_CREATOR_ACADEMY>"
            "ad_model_detail"         -> "<ADMOB_AD_UNIT_DETAIL>"
            "ad_world_detail"         -> "<ADMOB_AD_UNIT_DETAIL>"
            "ad_store_mine"           -> "<ADMOB_AD_UNIT_STORE_MINE>"
            "ad_chat_bottom_friends"  -> "<ADMOB_AD_UNIT_CHAT>"
            "ad_models_used"          -> "<ADMOB_AD_UNIT_MODELS_USED>"
            "ad_all_activities"       -> "<ADMOB_AD_UNIT_FEED>"
            "ad_new_friends"          -> "<ADMOB_AD_UNIT_FEED>"
            "ad_liked_visited"        -> "<ADMOB_AD_UNIT_LIKED_VISITED>"
            else                      -> ""
        })
        // Each caller adds its own action field, and sometimes error fields, to the returned event
        // before calling track.
        return event
    }

    /**
     * 记录广告位最近一次展示时间
     */
    @JvmStatic
    fun recordImpressionTime(scene: String) {
        // ad_home is not listed, so it shares the else key with any unknown scene. Shared keys
        // mean that recording ad_new_friends overwrites feed_banner_impr_time, the same value
        // ad_all_activities writes.
        val key = when (scene) {
            "ad_creator_academy"      -> "creator_academy_banner_impr_time"
            "ad_model_detail"         -> "detail_banner_impr_time"
            "ad_world_detail"         -> "detail_banner_impr_time"
            "ad_store_mine"           -> "store_mine_banner_impr_time"
            "ad_chat_bottom_friends"  -> "chat_banner_impr_time"
            "ad_models_used"          -> "models_used_banner_impr_time"
            "ad_all_activities"       -> "feed_banner_impr_time"
            "ad_new_friends"          -> "feed_banner_impr_time"
            "ad_liked_visited"        -> "world_like_visit_banner_impr_time"
            else                      -> "world_banner_impr_time"
        }
        // Stores wall-clock milliseconds and replaces the previous value for that key, so only the
        // latest impression per key is kept.
        MMKV.defaultMMKV().putLong(key, System.currentTimeMillis())
    }

    /**
     * Each track method logs one lifecycle step as the action value on the scene's base event;
     * this one logs ad_click.
     */
    @JvmStatic
    fun trackClick(scene: String) {
        val financialEvent = getAdUnitId(scene)
        financialEvent.putString("action", "ad_click")
        financialEvent.track()
    }

    @JvmStatic
    fun trackClose(scene: String) {
        val financialEvent = getAdUnitId(scene)
        financialEvent.putString("action", "ad_closed")
        financialEvent.track()
    }

    /**
     * Adds the LoadAdError's message and code to the ad_load_fail event, so failures can be
     * grouped by the SDK's reported cause.
     */
    @JvmStatic
    fun trackLoadFail(scene: String, error: LoadAdError) {
        val financialEvent = getAdUnitId(scene)
        financialEvent.putString("action", "ad_load_fail")
        financialEvent.putString("err_message", error.message)
        financialEvent.putInt(error.code, "err_code")
        financialEvent.track()
    }

    @JvmStatic
    fun trackImpression(scene: String) {
        val financialEvent = getAdUnitId(scene)
        financialEvent.putString("action", "ad_impr")
        financialEvent.track()
    }

    @JvmStatic
    fun trackLoad(scene: String) {
        val financialEvent = getAdUnitId(scene)
        financialEvent.putString("action", "ad_load")
        financialEvent.track()
    }

    @JvmStatic
    fun trackLoadSuccess(scene: String) {
        val financialEvent = getAdUnitId(scene)
        financialEvent.putString("action", "ad_load_success")
        financialEvent.track()
    }

    @JvmStatic
    fun trackOpen(scene: String) {
        val financialEvent = getAdUnitId(scene)
        financialEvent.putString("action", "ad_open")
        financialEvent.track()
    }

    /**
     * The failure reason is always the fixed text switch_off with no error code, unlike
     * trackLoadFail, which copies both from the SDK error.
     */
    @JvmStatic
    fun trackTriggerFail(scene: String) {
        val financialEvent = getAdUnitId(scene)
        financialEvent.putString("action", "ad_trigger_fail")
        financialEvent.putString("err_message", "switch_off")
        financialEvent.track()
    }

    @JvmStatic
    fun trackTrigger(scene: String) {
        val financialEvent = getAdUnitId(scene)
        financialEvent.putString("action", "ad_trigger")
        financialEvent.track()
    }
}
