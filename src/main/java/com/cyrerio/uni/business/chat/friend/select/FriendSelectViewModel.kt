package com.cyrerio.uni.business.chat.friend.select

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.events.InviteCoEditorRequest
import app.events.SearchFriendsFlow
import app.events.SearchPageResetAction
import app.network.error.BaseViewModel
import app.network.support.Result
import app.network.support.withApiCode
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class FriendSelectViewModel(val userService: LoginApi) : BaseViewModel() {
    val totalCount = MutableLiveData<Int>()

    /**
     * Fetches one page of 20 friends on the IO dispatcher. A thrown error reaches the LiveData as
     * an error result.
     */
    fun searchFriends(targetId: String, page: Int) = flow<Result<ProfilePageList?>> {
        @Suppress("UNCHECKED_CAST")
        SearchFriendsFlow(false, "", userService, targetId, page, 20)(FlowCollector { emit((it as Result<ProfilePageList?>).withApiCode()) })
    }.flowOn(Dispatchers.IO)
        .onStart { }
        .onCompletion { }
        .catch { emit(Result.error(it, it.message)) }
        .asLiveData()

    /**
     * One page of 20 of the user's friends (mutual follows) from offset, on the IO dispatcher, like
     * searchFriends.
     */
    fun loadMutualFollowed(uid: String, offset: Int) = flow {
        emit(toResult(userService.loadSocialFriends(mapOf("uid" to uid, "skip" to offset, "limit" to 20))))
    }.flowOn(Dispatchers.IO)
        .catch { emit(Result.error(it, it.message)) }
        .asLiveData()

    /** Invites uids to co-edit work id; success posts 1 to totalCount (the screen's "sent"), errors go to error. */
    fun inviteCoEditor(id: String, uids: List<String>) {
        launch({ InviteCoEditorRequest(this, id, uids)() }, SearchPageResetAction(this))
    }

    private fun toResult(res: IResult<ProfilePageList>): Result<ProfilePageList?> =
        if (res.isSuccess) Result.Success(res.data, res.code, res.message)
        else Result.error(ApiException(res.code, res.message), res.message)
}
