package com.cyrerio.uni.business.party

import androidx.lifecycle.j_2
import app.network.error.BaseViewModel
import flows.BlockFlow
import flows.CompletionFlow
import flows.ErrorHandlingBlock
import flows.FlowOps
import flows.StartFlow
import party.MyPartyEndAction
import party.MyPartyErrorAction
import party.MyPartyRequest
import party.MyPartyStartAction
import app.flow2.PartyApi
import party.PartyRoomListEndAction
import party.PartyRoomListErrorAction
import party.PartyRoomListRequest
import party.PartyRoomListStartAction
import threads.DispatcherPool

class PartyViewModel(
    val partyService: PartyApi
) : BaseViewModel() {

    // Runs the request on the IO dispatcher and exposes the result as LiveData.
    fun getMyParty(): j_2 {
        // The "getMyParty" tag is passed both here and to the end action, so the two must match.
        val request = MyPartyRequest(false, "getMyParty", null, this)
        val source = FlowOps.runOn(BlockFlow(request), DispatcherPool.io)
        val startAction = MyPartyStartAction(null)
        val started = StartFlow(startAction, source)
        val errorAction = MyPartyErrorAction(null)
        val handled = com.appsflyer.internal.c_2.b(null, ErrorHandlingBlock(started, errorAction))
        val endAction = MyPartyEndAction("getMyParty", null)
        return androidx.lifecycle.n_2.b(CompletionFlow(handled, endAction), null, 3)
    }

    /**
     * Same pipeline as getMyParty. The uids and source are handed to the request unchanged.
     */
    fun getPartyRoomList(source: String, uids: List<*>): j_2 {
        val request = PartyRoomListRequest(false, "getPartyRoomList", null, this, uids, source)
        val upstream = FlowOps.runOn(BlockFlow(request), DispatcherPool.io)
        val startAction = PartyRoomListStartAction(null)
        val started = StartFlow(startAction, upstream)
        val errorAction = PartyRoomListErrorAction(null)
        val handled = com.appsflyer.internal.c_2.b(null, ErrorHandlingBlock(started, errorAction))
        val endAction = PartyRoomListEndAction("getPartyRoomList", null)
        return androidx.lifecycle.n_2.b(CompletionFlow(handled, endAction), null, 3)
    }
}
