/*
 * Holds one user's profile fields, all defaulted, so it can be built without arguments.
 */
package com.oblavex.partybasic.entity

data class PartyUserInfo(
    var uid: String = "",
    val age: Int = 0,
    var avatar: String = "",
    var nickname: String = "",
    var gender: String = "",
    var extra: Map<String, Any> = mapOf()
) : PartyBaseBean
