/*
 * Holds app-wide configuration as one mutable data class in which every property has a default, so
 * an instance can be built with no arguments and single fields overridden.
 */
package com.cyrerio.config

import com.cyrerio.core.platform.BaseBean

/**
 * Switches such as gg_login are Int flags rather than Boolean: per its comment, 1 allows and 0
 * disallows. The label lists and script_labels are nullable, so readers must handle null even
 * though their defaults are empty or newly constructed.
 */
data class AppConfig(
    var chat_ctrl: Int = 1,
    var officialid: String = "",
    var gg_login : Int = 0, //goog 登录允许为1,否则为0
    var room_limit : Int =30,
    var tag_list: List<WorkTag> ? = emptyList(),
    var auth_mask: Int = 0,//实名认证
    var default_tab : Int= 1,
    var quick_entry_world: Int = 1,
    var quick_entry_model: Int = 1,
    var login_ctrl: Int = 4,
    var model_page_style: Int = 0,
    var verif : VerificationBean  = VerificationBean(),
    var model_labels: List<WorkTag>?  = emptyList(),
    var world_labels: List<WorkTag>?  = emptyList(),
    var script_labels: ScriptsLabels? = ScriptsLabels(),
    var label_limit : Int = 20,
    var show_recreate: Int = 1, // 展示再创
    var show_recreate_badge: Int = 1,
    var enable_unity_err_report : Int = 0,
    var default_open_status : Int = 1, //展示上次模式
    var enable_creator_center : Int = 1,
    var unity_addr: String = "",
    var enable_upload_log : Int = 1,
    var enable_data_analytics : Int = 0,
    var enable_edit_outline : Int = 1,
    var enable_anr_report: Int = 0,
    var guide_web_link: String= "",
    var preload_scene : Int = 0
) : BaseBean
