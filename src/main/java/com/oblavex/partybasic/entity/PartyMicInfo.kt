/*
 * Holds the state of one mic seat as a mutable data class implementing PartyBaseBean; every field
 * has a default, so it can be built with no arguments.
 */
package com.oblavex.partybasic.entity

/**
 * Nothing in this class ties is_occupied to a non-empty uid, or index to a position in any list.
 */
data class PartyMicInfo(
    /** 麦位上用户id */
    var uid: String = "",
    /** 麦位是否占用 */
    var is_occupied: Boolean = false,
    /** 麦位是否锁定 */
    var is_locked: Boolean = false,
    /** 主播是否静音 */
    var is_muted: Boolean = false,
    /** 主播是否被抱静音 */
    var is_muted_by_host: Boolean = false,
    /** 上麦时间戳 */
    var up_mic_ts: Long = 0,
    /** 麦位上用户信息 */
    var user_info: Map<String, Any> = emptyMap(),
    /** 麦位计分 */
    var calculator_score: Long = 0,
    /** 麦位下标 */
    var index: Int = 0
) : PartyBaseBean {

}
