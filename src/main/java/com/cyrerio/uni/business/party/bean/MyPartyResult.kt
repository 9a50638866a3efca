/*
 * Result of getMyParty; absent fields leave party_info null and can_create_party false.
 */
package com.cyrerio.uni.business.party.bean

import com.cyrerio.core.platform.BaseBean

data class MyPartyResult(
    val party_info: UniPartyBean? = null,
    val can_create_party: Boolean = false
) : BaseBean
