package com.cyrerio.uni.business.timeline.viewmodels

import app.timeline.coroutines.UserSearchFetch
import app.timeline.coroutines.SearchResultHandler
import app.timeline.coroutines.SearchResultHandler2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.feature.tracking.ModelApiService
import app.network.error.BaseViewModel
import com.cyrerio.config.ModelTagResult
import com.cyrerio.uni.business.feature.viewmodels.LikedWorkList
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.home.entity.EventBannerBean
import com.cyrerio.uni.business.home.entity.MineFeatureList
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.entity.FollowNum
import com.cyrerio.uni.business.login.entity.Online
import com.cyrerio.uni.business.login.entity.RandomName
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.ListResult
import app.timeline.coroutines.FollowUserRequest
import com.cyrerio.uni.notification.inapp.bean.InAppMessageJobBean
import app.timeline.coroutines.PostListHandler
import app.timeline.coroutines.SetPasswordRequest
import app.timeline.coroutines.LoadOnlineContinuation
import app.timeline.coroutines.OnlineFriendsFlow
import app.timeline.coroutines.OnlineStatusHandler
import app.network.support.Result
import com.cyrerio.uni.business.home.entity.ProfilePageList
import kotlinx.coroutines.flow.map
import com.cyrerio.uni.network.IResult
import app.timeline.coroutines.loadInAppMessageCoroutine
import app.timeline.coroutines.VisitedListCoroutine
import app.timeline.coroutines.PlayFetchContinuation
import app.timeline.coroutines.BudPageListHandler
import app.timeline.coroutines.BudListErrorHandler
import app.timeline.coroutines.BudPageListHandler2
import app.timeline.coroutines.LikeAssetsListFetch
import app.timeline.coroutines.LikedWorkErrorHandler
import app.timeline.coroutines.LikedWorkListHandler
import app.timeline.coroutines.ModelPageListErrorHandler
import app.timeline.coroutines.ModelPageListSuccessHandler
import app.timeline.coroutines.MyWorldListCoroutine
import app.timeline.coroutines.UserModelListFetcher
import com.cyrerio.uni.network.LitNetError
import com.cyrerio.uni.business.home.entity.BudPageList2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

// 用户视图模型
// 管理用户信息、状态和互动
class UserViewModel(
    userService: LoginApi,
    val service: ModelApiService
) : BaseViewModel() {
    val userService: LoginApi = userService
    val userInfo = MutableLiveData<UserInfo>()
    val mineFeatures = MutableLiveData<MineFeatureList>()
    val likedWorks = MutableLiveData<LikedWorkList>()
    val budList = MutableLiveData<ListResult<BudEntity>>()
    val successFlag = MutableLiveData<Boolean>()
    val userListA = MutableLiveData<ListResult<UserInfo>>()
    val userListB = MutableLiveData<ListResult<UserInfo>>()
    val followNum = MutableLiveData<FollowNum>()
    val onlineStatus = MutableLiveData<Online>()
    val modelTags = MutableLiveData<ModelTagResult>()
    val followFlag = MutableLiveData<Boolean>()
    val randomName = MutableLiveData<RandomName>()
    val budPageA = MutableLiveData<BudPageList>()
    val budPageB = MutableLiveData<BudPageList>()
    val inAppMessage = MutableLiveData<InAppMessageJobBean>()
    val inAppMessages = MutableLiveData<List<InAppMessageJobBean>>()
    val userListC = MutableLiveData<ListResult<UserInfo>>()
    val isLoading = MutableLiveData<Boolean>(false)
    val eventBanners = MutableLiveData<List<EventBannerBean>>()
    val budListB = MutableLiveData<ListResult<BudEntity>>()

    // 获取用户信息，结果写入 userInfo
    // 参数: uid 用户ID，为空白时不请求
    // 参数: timing 请求时机
    fun getUserInfo(uid: String, timing: String) {
        // A blank uid returns before any request, so userInfo keeps its previous value and no
        // loading or error callback runs.
        if (uid.isBlank()) {
            return
        }
        launchWithLifecycle(
            block = {
                val params = mapOf(
                    "uid" to uid,
                    "timing" to timing
                )
                val resource = userService.queryUser(params)
                resource
            },
            resultBlock = {
                userInfo.postValue(it)
            }, name = "QueryUser"
        )
    }

    // 关注用户
    // 参数: id 用户ID
    // 参数: source 来源
    // 参数: follow 是否关注
    fun followUser(id: String, source: String, follow: Boolean) {
        launchWithLifecycle(
            block = { FollowUserRequest(this, id, source, follow)() },
            resultBlock = { followFlag.postValue(follow)
            }, name = "FollowUser"
        )
    }

    /** Loads the campaign banners of the create screen into eventBanners. */
    fun campaignBanner() {
        launch({ userService.getNewScrolls() }, { eventBanners.postValue(it ?: emptyList()) })
    }

    /** User search page (20 from skip) for targetId; results and failures go to userListC, tracked with markId. */
    fun fetchUsers(targetId: String, skip: Int, markId: String) {
        launch({ UserSearchFetch(skip, this, targetId)() }, SearchResultHandler(this, skip, targetId, markId), SearchResultHandler2(this, skip, targetId, markId))
    }

    // 参数: index 索引
    // 参数: targetid 目标ID
    fun toggleFollow(index: Int, targetid: String) {
        // Posts the following list into userListB, where its callers read it; on error only
        // isLoading is reset to false, so userListB keeps its last page.
        launch(
            block = { userService.loadFollowingUser(mapOf("targetid" to targetid, "skip" to index, "limit" to 20)) },
            success = { userListB.postValue(ListResult(index > 1, it.profile_list.size >= 20, it.profile_list, it.skip)) },
            error = { isLoading.postValue(false) },
        )
    }

    // 粉丝列表（关注我的人），结果写入 userListB
    // 参数: index 索引
    // 参数: targetid 目标ID
    fun getFollows(index: Int, targetid: String) {
        launch(
            block = { userService.loadFollowedUser(mapOf("targetid" to targetid, "skip" to index, "limit" to 20)) },
            success = { userListB.postValue(ListResult(index > 1, it.profile_list.size >= 20, it.profile_list, it.skip)) },
            error = { isLoading.postValue(false) },
        )
    }

    // 参数: index 索引
    // 参数: pageSize 页面大小
    // 参数: targetId 目标ID
    fun updateLike(index: Int, pageSize: Int, targetId: String) {
        // Posts the friend list into userListA, where its callers read it; failure resets
        // isLoading to false and leaves userListA unchanged.
        launch(
            block = { userService.loadFriends(mapOf("uid" to targetId, "skip" to index, "limit" to pageSize)) },
            success = { userListA.postValue(ListResult(index > 1, it.profile_list.size >= pageSize, it.profile_list, it.skip)) },
            error = { isLoading.postValue(false) },
        )
    }

    /**
     * The worlds [uid] played, 20 from skip, into budList (the home tab's continue row, the
     * visited tab); a failure goes there too, keeping skip.
     */
    fun getPlay(skip: Int, uid: String) {
        @Suppress("UNCHECKED_CAST")
        launch({ PlayFetchContinuation(skip, this, uid)() as IResult<BudPageList2> }, BudPageListHandler(this, skip), BudListErrorHandler(this, skip))
    }

    /** The caller's visitors, 20 from skip, into userListB; a failure goes there too, with its error. */
    fun visitedListCoroutine(skip: Int) {
        @Suppress("UNCHECKED_CAST")
        launch(
            block = { VisitedListCoroutine(this, skip)() as IResult<ProfilePageList> },
            success = { userListB.postValue(ListResult(skip > 0, it.profile_list.size >= 20, it.profile_list, it.skip)) },
            error = { userListB.postValue(ListResult(skip > 0, true, emptyList(), skip, it)) },
        )
    }

    // 获取用户个人资料背景
    // 参数: uid 用户ID
    // 返回: LiveData
    fun getUserProfile(uid: String) = flow {
        // Each call builds a new cold flow; asLiveData runs it only while the returned LiveData
        // has an active observer.
        emit(userService.getBackground(mapOf("uid" to uid)))
    }.flowOn(Dispatchers.IO)
        .onStart { }
        .catch { }
        .onCompletion { }
        .asLiveData()

    // 参数: type 类型
    // 参数: index 索引
    // 参数: uid 用户ID
    // 返回: LiveData
    fun getProfileBackground(type: Int, index: Int, uid: String) = flow<Result<LikedWorkList>> {
        // Despite the method name, this emits getLikedAssets with arguments reordered to (uid,
        // type, index).
        val reply = userService.loadUserLiking(mapOf("uid" to uid, "type" to type, "skip" to index, "limit" to 20))
        emit(if (reply.isSuccess()) Result.Success(reply.data, reply.code, reply.message) else Result.ResultFactory.error(com.cyrerio.uni.network.ApiException(reply.code, reply.message), reply.message))
    }.flowOn(Dispatchers.IO)
        .onStart { }
        .catch { }
        .onCompletion { }
        .asLiveData()

    // 获取点赞和关注
    // 参数: uid 用户ID
    // 返回: LiveData
    fun getLikesAndFollows(uid: String) = flow {
        // Same pipeline as getUserProfile; each caller should observe the LiveData it gets back
        // rather than a shared field.
        emit(userService.getFollowLikeCounts(uid))
    }.flowOn(Dispatchers.IO)
        .onStart { }
        .catch { }
        .onCompletion { }
        .asLiveData()

    // 参数: index 索引
    // 参数: uid 用户ID
    fun refreshUser(index: Int, uid: String) {
        // The page of buds goes to budPageA, not budPageB; on error isLoading is cleared and the
        // previous page stays.
        launch(
            block = { userService.loadUserWorld(mapOf("uid" to uid, "skip" to index, "limit" to 20)) },
            success = { budPageA.postValue(it) },
            error = { isLoading.postValue(false) },
        )
    }

    /** The failures of this view model's requests (the base's error), as the bud picker's pages read them. */
    val errorEvent: MutableLiveData<LitNetError> get() = error

    /** The caller's own worlds, 20 from skip, into budPageB (the bud picker's worlds tab). */
    fun refreshWorld(skip: Int) {
        launch({ MyWorldListCoroutine(this, 0, skip)() }, BudPageListHandler2(this), { isLoading.postValue(false) })
    }

    /** The caller's own models, 20 from skip, into budListB; a failure goes there too. */
    fun refreshMine(skip: Int) {
        launch({ UserModelListFetcher(this, 0, skip)() }, ModelPageListSuccessHandler(this, skip), ModelPageListErrorHandler(this, skip))
    }

    /** The worlds [uid] liked (type 1), 20 from skip, into likedWorks; a failure posts an empty list. */
    fun refreshLiked(uid: String, skip: Int) {
        launch({ LikeAssetsListFetch(1, skip, this, uid)() }, LikedWorkListHandler(this), LikedWorkErrorHandler(this))
    }

    /** The caller's features (the assets they hold), 20 from skip, into budList; a failure goes there too. */
    fun refreshShop(skip: Int) {
        launch(
            block = { userService.loadUserFeature(mapOf("skip" to skip, "limit" to 20)) },
            success = { budList.postValue(ListResult(skip > 0, it.bud_list.size >= 20, it.bud_list, skip + it.bud_list.size)) },
            error = { budList.postValue(ListResult(skip > 0, false, emptyList(), skip, it)) },
        )
    }

    // 加载站内消息，结果写入 inAppMessages
    // 参数: isUpdate 作为 is_update 发送
    fun loadInAppMessage(isUpdate: Boolean) {
        launch(
            block = { loadInAppMessageCoroutine(this, isUpdate) },
            success = PostListHandler(this),
        )
    }

    // 设置密码：成功后 isLoading 置为 true，失败时错误进 error
    // 参数: oldPassword 旧密码，首次设置时为空
    // 参数: newPassword 新密码
    fun updatePassword(oldPassword: String, newPassword: String) {
        val request = SetPasswordRequest(this, oldPassword, newPassword)
        @Suppress("UNCHECKED_CAST")
        launch(
            block = { request() as IResult<Any> },
            success = { isLoading.setValue(true) },
        )
    }

    // 查询单个用户的在线状态，结果写入 onlineStatus
    // 参数: uid 用户ID
    fun loadOnlineStatus(uid: String) {
        launch(
            block = { LoadOnlineContinuation(this, uid)() },
            success = OnlineStatusHandler(this),
        )
    }

    // 互关好友第一页（10 个）：useCache 时先下发 cacheKey 下缓存的一页，再下发接口结果
    // 参数: cacheKey 缓存键（也是上报名）
    // 参数: uid 用户ID
    // 参数: useCache 是否先读缓存
    // 返回: LiveData，成功时为好友那一页（ProfilePageList）
    @Suppress("UNCHECKED_CAST")
    fun loadMutualFollowed(cacheKey: String, uid: String, useCache: Boolean): LiveData<Result<ProfilePageList?>> =
        flow(OnlineFriendsFlow(useCache, cacheKey, this, uid, 0))
            .map { it as Result<ProfilePageList?> }
            .flowOn(Dispatchers.IO)
            .catch { }
            .asLiveData()

    // 互关好友第一页（10 个），不读缓存，整页下发（首页顶部好友条）
    // 参数: uid 用户ID
    @Suppress("UNCHECKED_CAST")
    fun loadMutualFollowed(uid: String): LiveData<Result<ProfilePageList?>> =
        flow(OnlineFriendsFlow(false, "", this, uid, 0))
            .map { it as Result<ProfilePageList?> }
            .flowOn(Dispatchers.IO)
            .catch { }
            .asLiveData()

    // 作品数：用户资料里的已发布世界数与模型数（QueryUser），失败时为 Error
    // 参数: uid 用户ID
    fun getWorkCountLiveData(uid: String): LiveData<Result<UserInfo?>> = flow {
        val reply = userService.queryUser(mapOf("uid" to uid))
        emit(if (reply.isSuccess) Result.Success(reply.data, reply.code, reply.message) else Result.Error(null, reply.code, reply.message))
    }.flowOn(Dispatchers.IO)
        .catch { emit(Result.Error(it, null, it.message)) }
        .asLiveData()

    // 穿上已购买的套装（商店）
    // 参数: suitId 套装ID
    fun updateSuit(suitId: Int): LiveData<Result<Any?>> = flow {
        val reply = userService.updateSuit(mapOf("suit_id" to suitId))
        emit(if (reply.isSuccess) Result.Success(reply.data, reply.code, reply.message) else Result.Error(null, reply.code, reply.message))
    }.flowOn(Dispatchers.IO)
        .catch { emit(Result.Error(it, null, it.message)) }
        .asLiveData()
}
