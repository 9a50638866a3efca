package com.cyrerio.uni.business.chat.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import app.network.error.BaseViewModel

import app.flow.CreateGroupChatLambda
import app.flow.FlowOfIResultCompletionEmitter
import app.flow.FlowOfIResultErrorHandler3
import app.flow.FlowOfIResultStartEmitter2
import app.flow.FollowStateUpdater
import app.flow.FollowUserRequest
import app.flow.GetGroupInfoFlow
import app.flow.GroupInfoRefreshLambda

import com.cyrerio.uni.business.chat.friend.request.FriendRequestBean
import com.cyrerio.uni.business.chat.notification.MessageNewCount
import com.cyrerio.uni.business.home.entity.PlayingFriend
import com.cyrerio.uni.business.home.entity.SearchResult
import com.cyrerio.uni.business.home.entity.UnreadFollow
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.ListResult

import coroutine.context.u0_2

import mr.g_2
import mr.i0_2
import mr.m_2
import mr.n_2
import mr.o_2

import java.util.LinkedHashMap

import kotlin.Pair

class ChatViewModel(private val service: LoginApi) : BaseViewModel() {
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
            CreateGroupChatLambda(this, userIds, null),
            GroupInfoRefreshLambda(receiver)
        )
    }

    fun followUser(uid: String, source: String, isFollow: Boolean) {
        launch(
            FollowUserRequest(this, uid, source, null, isFollow),
            FollowStateUpdater(this, uid, isFollow),
            which = "FollowUser"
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
            api = { service.loadFriends(params) },
            success = {
                userListResult.k(
                    ListResult(
                        isAppend = skip > 1,
                        hasMore = it.skip > 0,
                        records = it.profile_list,
                        skip = it.skip
                    )
                )
            },
            error = {
                userListResult.k(ListResult(skip > 1, false, emptyList(), skip, it))
            }
        )
    }

    // Runs the group info request as a flow and exposes the result as LiveData
    fun getGroupInfo(groupId: String): LiveData<*> {
        // The request flow is wrapped first by the start emitter, then the error handler, then the
        // completion emitter. Each layer wraps the previous one, so changing the order changes
        // which emissions each layer sees.
        val request = GetGroupInfoFlow(this, "GetGroupInfo", groupId, null, false)
        val upstream = g_2.f(i0_2(request), u0_2.b)
        val started = n_2(FlowOfIResultStartEmitter2(null), upstream)
        val caught = com.appsflyer.internal.c_2.b(null, m_2(started, FlowOfIResultErrorHandler3(null)))
        // asLiveData collects the flow only while the returned LiveData has active observers.
        return o_2(caught, FlowOfIResultCompletionEmitter("GetGroupInfo", null)).asLiveData()
    }

    fun getPlayingFriends(){
        launch(
            api = { service.loadFriendPlaying(emptyMap()) },
            success = { playingFriends.k(it) }
        )
    }

    fun loadUnreadFollow() {
        launch(
            api = { service.queryUnreadFollow(emptyMap()) },
            success = { unreadFollow.k(it) }
        )
    }

}
