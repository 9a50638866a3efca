/*
 * Pairs an integer type with an android string; both fields have defaults.
 */
package com.oblavex.partybasic.entity

data class VersionFilterConfig(
    var type: Int = 0,
    var android: String = ""
) : PartyBaseBean
