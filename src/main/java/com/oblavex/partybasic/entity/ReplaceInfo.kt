/*
 * Pairs content with a list of index positions, a route type and an optional user.
 */
package com.oblavex.partybasic.entity

data class ReplaceInfo(
    var content: String,
    var index: List<Int>,
    var routeType: String,
    var user_info: PartyUserInfo?
) : PartyBaseBean
