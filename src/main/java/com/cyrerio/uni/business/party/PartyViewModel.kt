package com.cyrerio.uni.business.party

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.flow2.ChangePartyNameFlow
import app.flow2.CreatePartyFlow
import app.flow2.FlowOfIResultComplete
import app.flow2.FlowOfIResultError
import app.flow2.FlowOfIResultStart
import app.flow2.GetMyPartyRoomFlow
import app.flow2.PartyOnlineUserListFlow
import app.network.error.BaseViewModel
import app.network.support.Result
import app.flow2.PartyApi
import app.flow2.partyRoomListFlow
import com.cyrerio.uni.business.party.bean.MyPartyResult
import com.cyrerio.uni.business.party.bean.PartyOnlineUserListResult
import com.cyrerio.uni.business.party.bean.PartyRoomListResult
import com.oblavex.partybasic.entity.EnterPartyResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class PartyViewModel(
    val partyService: PartyApi
) : BaseViewModel() {

    // Runs the request on the IO dispatcher and exposes the result as LiveData.
    fun getMyParty(): LiveData<Result<MyPartyResult?>> {
        // The "getMyParty" tag is passed both here and to the error report, so the two must match.
        val request = GetMyPartyRoomFlow(false, "getMyParty", this)
        return flow { request.invoke(this) }.asResultLiveData("getMyParty")
    }

    /**
     * Same pipeline as getMyParty. The uids and source are handed to the request unchanged.
     */
    fun getPartyRoomList(source: String, uids: List<*>): LiveData<Result<PartyOnlineUserListResult?>> {
        val request = PartyOnlineUserListFlow(false, "getPartyRoomList", this, uids.map { it.toString() }, source)
        return flow { request.invoke(this) }.asResultLiveData("getPartyRoomList")
    }

    /** One page of the hall's rooms for [tab]; a failed answer becomes an Error with its code. */
    fun getPartyList(tab: String, pageNum: Int, pageSize: Int): LiveData<Result<PartyRoomListResult?>> =
        flow<Result<PartyRoomListResult?>> {
            partyRoomListFlow(false, "getPartyList", this@PartyViewModel, tab, pageNum, pageSize)
        }.asResultLiveData("getPartyList")

    fun createParty(name: String): LiveData<Result<EnterPartyResult?>> {
        val request = CreatePartyFlow(false, "createParty", this, name)
        return flow<Result<EnterPartyResult?>> { with(request) { invoke() } }.asResultLiveData("createParty")
    }

    fun changePartyName(partyId: String, name: String): LiveData<Result<Any>> {
        val request = ChangePartyNameFlow(false, "changePartyName", this, partyId, name)
        return flow<Result<Any>> { with(request) { invoke() } }.asResultLiveData("changePartyName")
    }

    /**
     * On IO: Empty first, then what the request emits, then Loading; a throw becomes an Error (an
     * ApiException keeps its code and is reported under name), then Loading.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Flow<Result<T>>.asResultLiveData(name: String): LiveData<Result<T>> =
        flowOn(Dispatchers.IO)
            .onStart { FlowOfIResultStart()(this as FlowCollector<Result<T?>>) }
            .catch { FlowOfIResultError(name)(this as FlowCollector<Result<T?>>, it) }
            .onCompletion { FlowOfIResultComplete()(this as FlowCollector<Result<T?>>) }
            .asLiveData()
}
