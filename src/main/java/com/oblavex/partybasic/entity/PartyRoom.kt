/*
 * Describes one party room as a data class implementing PartyBaseBean, bundling host, seats,
 * admins, tokens and events; every field has a default.
 */
package com.oblavex.partybasic.entity

/**
 * Only id and description are val. The admins default calls mutableListOf() on each construction,
 * so instances never share one list, but copy() passes the same list to the copy.
 */
data class PartyRoom(
    /** 房间id */
    val id: String = "",
    /** 房间名 */
    var name: String = "",
    /** 房间所在地区 */
    var region: String = "",
    /** 主持人用户信息 */
    var host_info: PartyUserInfo? = null,
    /** 房封面背景图 */
    var background: String = "",
    /** 房间描述 */
    val description: String = "",
    /** 房间公告 */
    var announcement: String = "",
    /** 房间在线人数 */
    var online_user_count: Int = 0,
    /** 是否已关注 */
    var is_followed: Boolean = false,
    /** 粉丝数 */
    var follower_num: Int = 0,
    /** 房管列表 */
    var admins: MutableList<String> = mutableListOf(),
    /** 麦位详细信息 */
    var mic_info: List<PartyMicInfo> = emptyList(),
    var rtc_token: String = "",
    var rtm_token: String = "",
    var token: String = "",
    /** 房间事件 */
    var events: List<PartyMessageWrapper> = emptyList()
) : PartyBaseBean {

}
