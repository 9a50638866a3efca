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
import app.flow.DismissGroupChatFlow
import app.flow.ExitGroupChatFlow
import app.flow.GetGroupInfoFlow
import app.flow.AddGroupMembersFlow
import app.flow.GetGroupUserInfoFlow
import app.flow.RemoveGroupMembersFlow
import app.flow.UpdateGroupNicknameFlow
import app.flow.UpdateGroupNameFlow
import app.flow.PlayingFriendsLoader
import app.flow.PlayingFriendsFilter
import app.flow.PlayingFriendsKey
import app.flow.PlayingFriendsMapper
import app.flow.PlayingFriendsRequest
import app.flow.LoadFriendRequestsErrorCallback
import app.network.support.toErrorPair
import app.flow.AcceptFriendRequestAction
import app.flow.LoadFriendRequestsAction
import app.flow.LoadFriendRequestsCallback
import com.cyrerio.uni.network.LitNetError
import app.flow.getGroupMembersFlow
import app.flow.searchGroupMembersFlow
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector
import app.flow.GroupInfoRefreshLambda

import com.cyrerio.uni.business.chat.bean.ChatGroupInfoResult
import com.cyrerio.uni.business.chat.bean.ChatGroupUserInfoResult
import com.cyrerio.uni.business.chat.bean.GroupMembersResult
import com.cyrerio.uni.business.chat.friend.request.FriendRequestBean
import com.cyrerio.uni.business.chat.notification.MessageNewCount
import com.cyrerio.uni.business.home.entity.PlayingFriend
import com.cyrerio.uni.business.home.entity.SearchResult
import com.cyrerio.uni.business.home.entity.ProfilePageList
import app.events.SearchFriendsFlow
import com.cyrerio.uni.business.home.entity.UnreadFollow
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.network.ListResult

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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

    /** The friend requests' pages, as loadFriendRequests posts them. */
    val requestListResult: LiveData<ListResult<FriendRequestBean>> get() = friendRequests
    /** (true, uid) once the request of uid is accepted: the two are friends now. */
    val stateUpdate = MutableLiveData<Pair<Boolean, String>>()
    /** The uid whose request was ignored. */
    val friendRemoved = MutableLiveData<String>()
    val requestError = MutableLiveData<LitNetError>()
    /** The friend search's pages, as searchUsers posts them. */
    val listResult = MutableLiveData<ListResult<UserInfo>>()
    /** Every failed request of this view model (the base's error). */
    val errorEvent: LiveData<LitNetError> get() = error

    /** One page (20 from page, the previous page's skip) of the requests sent to the user. */
    fun loadFriendRequests(page: Int) {
        launch(
            block = { LoadFriendRequestsAction(this, page).execute() },
            success = LoadFriendRequestsCallback(this, page),
            error = LoadFriendRequestsErrorCallback(this, page)
        )
    }

    /** Accepting a request follows its sender back, which makes the two friends. */
    fun acceptFriendRequest(uid: String) {
        launch(
            block = { service.followUser(mapOf("uid" to uid, "type" to 1, "source" to "new_friends")) },
            success = { stateUpdate.postValue(Pair(true, uid)) },
            error = { requestError.postValue(it) }
        )
    }

    /** Ignores the request of uid; source and the last flag are the caller's tracking, not sent. */
    fun ignoreRequest(uid: String, source: String, fromList: Boolean) {
        launch(
            block = { AcceptFriendRequestAction(this, uid).execute() },
            success = { friendRemoved.postValue(uid) },
            error = { requestError.postValue(it) }
        )
    }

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

    /**
     * One page (20 from cursor) of the user's friends whose name holds keyword, all of them when
     * keyword is null (sent as ""): the friend picker's search.
     */
    fun searchUsers(cursor: Int, keyword: String?) {
        viewModelScope.launch {
            flow<Result<Any?>?> { SearchFriendsFlow(false, "", service, keyword.orEmpty(), cursor, 20)(this) }.flowOn(Dispatchers.IO)
                .catch { emit(Result.error(it, it.message)) }
                .collect { r ->
                    if (r is Result.Success<*>) (r.data as ProfilePageList).let { listResult.value = ListResult(cursor > 0, it.skip > 0, it.profile_list, it.skip) }
                    else if (r is Result.Error) r.toNetError()
                        .let { error.value = it; listResult.value = ListResult(cursor > 0, false, emptyList(), cursor, it) }
                }
        }
    }

    // Runs the group info request as a flow and exposes the result as LiveData
    fun getGroupInfo(groupId: String): LiveData<Result<ChatGroupInfoResult?>> {
        val request = GetGroupInfoFlow(this, "GetGroupInfo", groupId, false)
        @Suppress("UNCHECKED_CAST")
        return flowOfIResult("GetGroupInfo") { request(this as FlowCollector<Result<*>>) }
    }

    fun getGroupMembers(groupId: String, page: Int, size: Int): LiveData<Result<GroupMembersResult?>> =
        flowOfIResult("GetGroupMembers") { getGroupMembersFlow(false, "", this@ChatViewModel, groupId, page, size) }

    fun searchGroupMembers(groupId: String, page: Int, size: Int, keyword: String): LiveData<Result<GroupMembersResult?>> =
        flowOfIResult("SearchGroupMembers") {
            searchGroupMembersFlow(false, "", this@ChatViewModel, groupId, page, size, keyword)
        }

    /** Adds the users to the group (the manage page's add tile, through the select list). */
    fun addGroupChatMember(groupId: String, userIds: List<String>): LiveData<Result<String?>> =
        flowOfIResult("AddGroupChatMember") {
            @Suppress("UNCHECKED_CAST")
            AddGroupMembersFlow(false, "", this@ChatViewModel, groupId, userIds).invoke(this as FlowCollector<Result<Any?>>)
        }

    /** Removes the users from the group (the host's remove tile, through the select list). */
    fun removeGroupChatMember(groupId: String, userIds: List<String>): LiveData<Result<String?>> =
        flowOfIResult("RemoveGroupChatMember") {
            @Suppress("UNCHECKED_CAST")
            RemoveGroupMembersFlow(this@ChatViewModel, false, "", groupId, userIds).invoke(this as FlowCollector<Result<*>>)
        }

    /** The user leaves the group (the manage page's quit card). */
    @Suppress("UNCHECKED_CAST")
    fun exitGroupChat(groupId: String, userId: String): LiveData<Result<Any?>> =
        flowOfIResult<Any?>("ExitGroupChat") {
            ExitGroupChatFlow(false, "", this@ChatViewModel, groupId, userId).collect(this as FlowCollector<Result<*>>)
        }

    /** The host dismisses the group (the manage page's dismiss card). */
    @Suppress("UNCHECKED_CAST")
    fun dismissGroupChat(groupId: String): LiveData<Result<Any?>> =
        flowOfIResult<Any?>("DismissGroupChat") {
            DismissGroupChatFlow(this@ChatViewModel, "", groupId, false).collect(this as FlowCollector<Result<*>>)
        }

    fun getGroupUserInfo(groupId: String, userId: String): LiveData<Result<ChatGroupUserInfoResult?>> =
        flowOfIResult("GetGroupUserInfo") {
            with(GetGroupUserInfoFlow(false, "", this@ChatViewModel, userId, groupId)) { invoke() }
        }

    /** The running group update, so that cancelling its loading dialog stops it. */
    lateinit var updateGroupInfo: Job

    // Renames the group; callback gets the result on the main thread.
    fun updateGroupInfo(groupId: String, name: String, avatar: String?, notice: String?, callback: (Result<String?>) -> Unit) {
        updateGroupInfo = viewModelScope.launch {
            val result = try {
                var res: Result<String?> = Result.error()
                with(UpdateGroupNameFlow(false, "", this@ChatViewModel, groupId, name)) {
                    FlowCollector<Result<Any>> { r ->
                        res = if (r is Result.Success) Result.Success(r.data?.toString(), r.code, r.message) else r as Result.Error
                    }.invoke()
                }
                (res as? Result.Error)?.error.let { if (it is ApiException) Result.error(it, it.errorMsg) else res }
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                Result.error(e, e.message)
            }
            callback(result)
        }
    }

    fun suspendUpdateGroupNickname(userId: String, groupId: String, nickname: String): LiveData<Result<String?>> =
        flowOfIResult("UpdateGroupNickname") {
            @Suppress("UNCHECKED_CAST")
            UpdateGroupNicknameFlow(false, "", this@ChatViewModel, groupId, userId, nickname).invoke(this as FlowCollector<Result<Any?>>)
        }

    // The request flow is wrapped first by the start emitter, then the error handler, then the
    // completion emitter. Each layer wraps the previous one, so changing the order changes which
    // emissions each layer sees.
    private fun <T> flowOfIResult(name: String, block: suspend FlowCollector<Result<T>>.() -> Unit): LiveData<Result<T>> {
        val upstream = flow<Result<T>> { block() }.flowOn(Dispatchers.IO)
        val started = upstream.onStart { flowOfIResultStartEmitter2() }
        val caught = started.catch { flowOfIResultErrorHandler3(it, name) }
        // asLiveData collects the flow only while the returned LiveData has active observers.
        return caught.onCompletion { flowOfIResultCompletionEmitter() }.asLiveData()
    }

    /** A failed flow result as the LitNetError that the screens read from error. */
    private fun Result.Error.toNetError(): LitNetError =
        (error ?: Exception(message)).toErrorPair().let { (c, m) -> LitNetError(c, m, error) }

    // Friends now playing as one Result of PlayingFriendsRequest (the conversation list's bar).
    @Suppress("UNCHECKED_CAST")
    fun playingFriendsResult(): LiveData<Result<Any?>> = flowOfIResult("LoadFriendPlaying") {
        PlayingFriendsRequest(false, "", this@ChatViewModel).invoke(this as FlowCollector<Result<*>>)
    }

    // The friends playing now; a failure goes to error, where the screens stop refreshing.
    fun getPlayingFriends(){
        viewModelScope.launch {
            flow<Result<*>> { PlayingFriendsRequest(false, "", this@ChatViewModel)(this) }.flowOn(Dispatchers.IO)
                .onStart { PlayingFriendsMapper()(this) }
                .catch { PlayingFriendsKey("")(this, it) }
                .onCompletion { PlayingFriendsFilter()(this, it) }
                .collect { r ->
                    @Suppress("UNCHECKED_CAST")
                    if (r is Result.Success<*>) playingFriends.value = r.data as List<PlayingFriend>?
                    else if (r is Result.Error) error.value = r.toNetError()
                }
        }
    }

    // The users behind the given conversation targets, with their online (playing) info.
    fun loadPlayingFriends(uids: List<String>) {
        launch(
            block = { PlayingFriendsLoader(this, uids).load() },
            success = app.flow.PlayingFriendsCallback(this)
        )
    }

    fun loadUnreadFollow() {
        launch(
            block = { service.queryUnreadFollow(emptyMap()) },
            success = { unreadFollow.postValue(it) }
        )
    }

}
