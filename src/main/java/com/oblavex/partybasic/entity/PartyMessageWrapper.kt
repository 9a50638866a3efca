/*
 * Groups PartyMessage entries with channel, type and seq values plus optional user and version
 * filters; every field has a default.
 */
package com.oblavex.partybasic.entity

data class PartyMessageWrapper(
    var channel: String = "",
    var type: String = "",
    var seq: Int = 0,
    var user_filter: UserFilterConfig? = null,
    var version_filter: VersionFilterConfig? = null,
    var data: List<PartyMessage> = emptyList()
) : PartyBaseBean
