/*
 * Holds advertising settings as mutable properties grouped by placement (open, interstitial,
 * detail, chat and world banners), each with integer enable flags, intervals and unit identifiers;
 * interstitials are off by default while the other ads start enabled.
 */
package com.cyrerio.config

import com.cyrerio.core.platform.BaseBean

/**
 * Every parameter has a default, so callers can build it with no arguments and override single
 * values; open_ad_interval defaults to 30 * 60, which is 1800.
 */
data class AdvertisementConfigBean(
    var enable_ad: Int = 1,
    var enable_open_ad: Int = 1,
    var splash_ad_type: Int = 1,
    var inters_ad_start_time: Long = 0,
    var open_ad_interval: Long = 30 * 60,
    var open_ad_unit_id: String = "YOUR_OPEN_AD_UNIT_ID",
    var open_ad_unit_id_new: String ="YOUR_OPEN_AD_UNIT_ID_NEW",
    var enable_inters_ad: Int = 0,
    var enable_inters_ad_from_game: Int = 0,
    var inters_ad_interval: Long = 0,
    var inters_ad_unit_id: String = "YOUR_INTERS_AD_UNIT_ID",
    var inters_ad_unit_id_new: String = "YOUR_INTERS_AD_UNIT_ID_NEW",
    var inters_ad_from_game_unit_id: String = "YOUR_INTERS_AD_UNIT_ID",
    var splash_wait_time: Long = 5,
    var detail_banner_ad_id: String = "YOUR_DETAIL_BANNER_AD_ID",
    var enable_detail_banner_ad: Int = 1,
    var detail_banner_ad_interval: Long = 0,
    var chat_banner_ad_id: String = "YOUR_CHAT_BANNER_AD_ID",
    var enable_chat_banner_ad: Int = 1,
    var chat_banner_ad_interval: Long = 0,
    var world_bannar_ad_id: String = "YOUR_WORLD_BANNER_AD_ID",
    var enable_world_banner_ad: Int = 1,
    var world_banner_ad_interval: Long = 0,
) : BaseBean
