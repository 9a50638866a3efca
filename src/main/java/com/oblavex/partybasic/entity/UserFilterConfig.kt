/*
 * Pairs an integer type with a list of uids, defaulting to zero and an empty list.
 */
package com.oblavex.partybasic.entity

data class UserFilterConfig(
    var type: Int = 0,
    var uids: List<String> = listOf(),
) : PartyBaseBean
