package com.cyrerio.uni.business.chat.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import app.network.error.BaseViewModel

import app.flow.CreateGroupChatLambda
import app.flow.flowOfIResultCompletionEmitter
import app.flow.flowOfIResultErrorHandler3
import app.flow.flowOfIResultStartEmitter2
import app.flow.FollowStateUpdater
import app.flow.FollowUserRequest
import app.flow.GetGroupInfoFlow
import app.flow.getGroupMembersFlow
import app.flow.searchGroupMembersFlow
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector
import app.flow.GroupInfoRefreshLambda

import com.cyrerio.uni.business.chat.friend.request.FriendRequestBean
import com.cyrerio.uni.business.chat.notification.MessageNewCount
import com.cyrerio.uni.business.home.entity.PlayingFriend
import com.cyrerio.uni.business.home.entity.SearchResult
import com.cyrerio.uni.business.home.entity.UnreadFollow
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.network.ListResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import java.util.LinkedHashMap

import kotlin.Pair

class ChatViewModel(val service: LoginApi) : BaseViewModel() {
    val newMessageCount = MutableLiveData<MessageNewCount>()
    val searchResult = MutableLiveData<SearchResult>()
    val playingFriends = MutableLiveData<List<PlayingFriend>>()
    val userList = MutableLiveData<List<UserInfo>>()
    val unreadFollow = MutableLiveData<UnreadFollow>()
    val userListResult = MutableLiveData<ListResult<UserInfo>>()
    val friendRequests = MutableLiveData<ListResult<FriendRequestBean>>()
    val nameCountPair = MutableLiveData<Pair<String, Int>>()
    val groupIdResult = MutableLiveData<String?>()

    fun inviteUsers(receiver: String, userIds: List<String>) {
        launch(
            CreateGroupChatLambda(this, userIds),
            GroupInfoRefreshLambda(receiver)
        )
    }

    fun followUser(uid: String, source: String, isFollow: Boolean) {
        launchWithLifecycle(
            { FollowUserRequest(this, uid, isFollow, source)() as IResult<Any> },
            FollowStateUpdater(this, uid, isFollow),
            name = "FollowUser"
        )
    }

    fun getFriends(
        skip: Int,
        keyword: String?
    ) {
        // Query parameters for one page of friends. The page size is fixed at 20, and "specified"
        // is sent only when a keyword is given.
        val params = LinkedHashMap<String, Any>().apply {
            put("skip", skip)
            put("limit", 20)
            if (keyword != null) put("specified", keyword)
        }
        launch(
            block = { service.loadFriends(params) },
            success = {
                userListResult.postValue(
                    ListResult(
                        addToTail = skip > 1,
                        hasMore = it.skip > 0,
                        items = it.profile_list,
                        nextStart = it.skip
                    )
                )
            },
            error = {
                userListResult.postValue(ListResult(skip > 1, false, emptyList(), skip, it))
            }
        )
    }

    // Runs the group info request as a flow and exposes the result as LiveData
    fun getGroupInfo(groupId: String): LiveData<*> {
        // The request flow is wrapped first by the start emitter, then the error handler, then the
        // completion emitter. Each layer wraps the previous one, so changing the order changes
        // which emissions each layer sees.
        val request = GetGroupInfoFlow(this, "GetGroupInfo", groupId, false)
        return flowOfIResult("GetGroupInfo") { request(this) }
    }

    fun getGroupMembers(groupId: String, page: Int, size: Int): LiveData<Result<*>> =
        flowOfIResult("GetGroupMembers") { getGroupMembersFlow<Any?>(false, "", this@ChatViewModel, groupId, page, size) }

    fun searchGroupMembers(groupId: String, page: Int, size: Int, keyword: String): LiveData<Result<*>> =
        flowOfIResult("SearchGroupMembers") {
            searchGroupMembersFlow<Any?>(false, "", this@ChatViewModel, groupId, page, size, keyword)
        }

    private fun flowOfIResult(name: String, block: suspend FlowCollector<Result<*>>.() -> Unit): LiveData<Result<*>> {
        val upstream = flow<Result<*>> { block() }.flowOn(Dispatchers.IO)
        val started = upstream.onStart { flowOfIResultStartEmitter2<Any?>() }
        val caught = started.catch { flowOfIResultErrorHandler3<Any?>(it, name) }
        // asLiveData collects the flow only while the returned LiveData has active observers.
        return caught.onCompletion { flowOfIResultCompletionEmitter<Any?>() }.asLiveData()
    }

    fun getPlayingFriends(){
        launch(
            block = { service.loadFriendPlaying(emptyMap()) },
            success = { playingFriends.postValue(it) }
        )
    }

    fun loadUnreadFollow() {
        launch(
            block = { service.queryUnreadFollow(emptyMap()) },
            success = { unreadFollow.postValue(it) }
        )
    }

}
