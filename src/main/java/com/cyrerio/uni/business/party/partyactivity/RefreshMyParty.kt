/*
 * Event bean carrying the id of the party to refresh.
 */
package com.cyrerio.uni.business.party.partyactivity

import com.cyrerio.core.platform.BaseBean

data class RefreshMyParty(
    val partyId: String = "",
) : BaseBean
