/*
 * Holds the mutable state of one mic seat (occupant, lock, mute, speaking, join time) and helpers
 * that decide whether the seat is occupied and compare unoccupied seats.
 */
package com.oblavex.partybasic.entity

import party.user.convertUserInfo

/**
 * 麦位的状态
 */
data class MicStatus(
    var partyUserInfo: PartyUserInfo? = null,
    var isLocked: Boolean = true, //true  锁住
    var joinTime: Long = 0L, //上麦时间
    var isMute: Boolean = false, //true 静音
    var isRemoteMute: Boolean = false, //其他人静音
    var isSpeaking: Boolean = false,
    var uid: Int = 0,
    var admin_mute: Boolean = false,
    var index: Int = -1
) : PartyBaseBean {

    fun isEmpty(): Boolean {
        // A seat counts as empty when there is no user info or its uid is an empty string.
        return partyUserInfo == null || partyUserInfo?.uid?.isEmpty() == true
    }

    fun isNotEmpty(): Boolean = isEmpty().not()

    /**
     * Null when the seat has no user info.
     */
    val businessUserInfo: Any?
        get() = partyUserInfo?.convertUserInfo()

    /**
     * Falls back to an empty string, matching isEmpty.
     */
    val userId: String
        get() = partyUserInfo?.uid ?: ""


    /**
     * True only when both seats lack user info and the listed fields match; admin_mute and index
     * are not compared.
     */
    fun isEmptyEquals(status: MicStatus): Boolean {
        return ((status.partyUserInfo == null) && (partyUserInfo == null)) &&
                isLocked == status.isLocked &&
                joinTime == status.joinTime &&
                isMute == status.isMute &&
                isRemoteMute == status.isRemoteMute &&
                isSpeaking == status.isSpeaking &&
                uid == status.uid
    }
}
