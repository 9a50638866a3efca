/*
 * Backs the game-work detail screen: each public method starts one network call and publishes its
 * outcome in one of the MutableLiveData fields that the UI observes. Calls run through request or
 * launchWithLifecycle from BaseViewModel. The first lambda performs the call, either directly on
 * service or userService with a parameter map, or through a helper coroutine given this model. The
 * second receives the success value. Where a callback object is passed instead of a lambda, it is
 * constructed with this model and, per the method comments, writes the outcome into its fields.
 * Several methods return without any request when their id is null or blank, leaving the related
 * LiveData untouched. block reports success through EventBus rather than LiveData.
 */
package com.cyrerio.uni.business.home.viewmodels

import androidx.lifecycle.MutableLiveData
import app.explore.HomeApiService
import app.network.error.BaseViewModel
import app.bud.util.getEffectiveVer
import app.home.callbacks.blockUserCoroutine
import app.home.callbacks.deleteBudCoroutine
import app.home.callbacks.followUserCoroutine
import app.home.callbacks.removeFollower
import app.home.callbacks.GameDetailErrorHandler
import app.home.callbacks.GameDetailLiveUpdate
import app.home.callbacks.GameDetailResetCallback
import app.home.callbacks.GameDetailValueSetter
import app.event.BlockSuccessEvent
import com.cyrerio.uni.network.IResult
import org.greenrobot.eventbus.EventBus
import app.home.callbacks.dealLabelCoroutine
import app.home.callbacks.dealLabelIdCoroutine
import app.home.callbacks.dealLabelUpdateCoroutine
import app.home.callbacks.gameDetailCoroutine
import app.home.callbacks.GameDetailFlagSetter
import app.home.callbacks.GameDetailLoadedSetter
import app.home.callbacks.GameDetailRefreshSetter
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeCommentResult
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.home.entity.RecreateResult
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.entity.ServerRoom
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.album.AlbumList
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError
import com.cyrerio.unity.UniResource
import app.event.UpdateBudAccessStatus
import app.feature.tracking.ModelApiService

class GameDetailModel(
    val featureService: ModelApiService,
    val service: HomeApiService,
    val userService: LoginApi,
) : BaseViewModel() {

    val budResult = MutableLiveData<BudEntity?>()
    val likeResult = MutableLiveData<LikeResult?>()
    val likeList = MutableLiveData<MutableList<UserInfo>?>()
    val profilePage = MutableLiveData<ListResult<UserInfo>>()
    val likeFlag = MutableLiveData<Boolean?>()
    val followFlag = MutableLiveData<Boolean?>()
    val userInfo = MutableLiveData<UserInfo?>()
    /**
     * pageSize and pageIndex carry action-sheet signals from unblock and getFollow rather than
     * paging values; getActionList pages through its checkCount argument and reports in
     * profilePage instead.
     */
    val pageSize = MutableLiveData<Int?>()
    val pageIndex = MutableLiveData<Int?>()
    val commentState = MutableLiveData<Any?>()
    val likeCommentResult = MutableLiveData<LikeCommentResult?>()
    val deleteFlag = MutableLiveData<Boolean?>()
    val rooms = MutableLiveData<List<ServerRoom>?>()
    val budUpdated = MutableLiveData<Boolean?>()
    val labels = MutableLiveData<List<WorkTag?>?>()
    val extraState = MutableLiveData<Any?>()
    val recreateResult = MutableLiveData<RecreateResult?>()
    val details = MutableLiveData<UpdateBudAccessStatus?>()
    val albumList = MutableLiveData<AlbumList?>()

    var busy = false

    fun loadDetail(id: String) {
        // A blank id posts nothing, so budResult keeps whatever it held; otherwise the helper's
        // result is posted as is.
        if (id.isBlank()) {
        } else launchWithLifecycle({ gameDetailCoroutine(this, id, 4) }, { budResult.postValue(it) }, name = "LoadDetail")
    }

    fun getActionList(budEntity: BudEntity, checkCount: Int) {
        // Fetches one page of up to 20 entries starting at offset checkCount. On success, the
        // first ListResult flag is true only when checkCount is above 1. The second flag is true
        // when a full page came back, so 20 entries give true and 13 give false, and the server's
        // skip is passed on. On failure, an empty list is posted with the second flag false,
        // checkCount as the offset and the error attached.
        request({
            val params = mapOf(
                "id" to budEntity.id,
                "skip" to checkCount,
                "limit" to 20
            )
            service.loadAction(params)
        }, { data: ProfilePageList ->
            profilePage.postValue(
                ListResult(
                    checkCount > 1,
                    data.profile_list.size >= 20,
                    data.profile_list,
                    data.skip
                )
            )
        }, { e: LitNetError ->
            profilePage.postValue(ListResult(checkCount > 1, false, emptyList(), checkCount, e))
        })
    }

    fun getLikeList(budEntity: BudEntity) {
        // The received list is copied into a mutable list before posting, so observers can add or
        // remove entries.
        launchWithLifecycle({
            val params = mapOf("id" to budEntity.id)
            service.loadLike(params)
        }, { likeList.postValue(it.toMutableList()) })
    }

    fun getRoom(budEntity: BudEntity) {
        launchWithLifecycle({
            // The query sends the work's effective version and the locally held Unity resource
            // version alongside its id.
            val ver = budEntity.getEffectiveVer()
            val unityVer: String = UniResource.getResVersion()
            val params = mapOf("id" to budEntity.id, "ver" to ver, "unity_ver" to unityVer)
            service.loadRoom(params)
        }, { rooms.postValue(it) })
    }

    fun getUserInfo(uid: String) {
        // A blank uid sends no query and leaves userInfo unchanged.
        if (uid.isBlank()) return
        launchWithLifecycle({
            val params = mapOf("uid" to uid)
            userService.queryUser(params)
        }, { response ->
            userInfo.postValue(response)
        }, name = "QueryUser")
    }

    fun loadLabels(type: Int, platformFlag: Int) {
        request({
            // platformFlag is sent under the category key.
            val params = mapOf("type" to type, "category" to platformFlag)
            service.loadLabels(params)
        }, { result ->
            labels.postValue(result)
        })
    }

    fun updateBud(map: MutableMap<String, Any>) {
        request({
            // The map is sent unchanged; success only posts true to budUpdated, and the response
            // body is not used.
            service.setWork(map)
        }, {
            budUpdated.postValue(true)
        })
    }

    fun likeOrUnlike(adapterPosition: Int, bid: String?, label: String?) {
        // The helper is chosen by which of bid and label is usable. A null or empty bid with a
        // label goes to dealLabelCoroutine, and a null or empty label with a bid goes to
        // dealLabelIdCoroutine. Every other case, both present or both null, goes to
        // dealLabelUpdateCoroutine without the position. Example: bid "" and label "" take the
        // first branch, since the label is non-null.
        if (bid.isNullOrEmpty() && label != null) {
            request(
                { dealLabelCoroutine(this, label, adapterPosition) },
                GameDetailFlagSetter(this)
            )
        } else if (label.isNullOrEmpty() && bid != null) {
            request(
                { dealLabelIdCoroutine(this, bid, adapterPosition) },
                GameDetailLoadedSetter(this)
            )
        } else {
            request(
                { dealLabelUpdateCoroutine(this, bid, label) },
                GameDetailRefreshSetter(this)
            )
        }
    }

    /**
     * Deletes the work; the answer goes to commentState, which the delete dialog closes on.
     */
    @Suppress("UNCHECKED_CAST")
    fun deleteBud(bud: BudEntity) =
        request({ deleteBudCoroutine(this, bud) as IResult<Any> }, GameDetailLiveUpdate(this))

    /**
     * Pins (or unpins) the work with this id; a success sets deleteFlag, on which the action
     * sheet reports the pin and closes. A null id sends nothing.
     */
    fun pin(budEntityId: String?, pinned: Boolean) {
        val id = budEntityId ?: return
        // pinned is sent as 1 and unpinned as 0.
        request({ userService.pinWork(mapOf("id" to id, "pin" to if (pinned) 1 else 0)) }, {
            deleteFlag.postValue(true)
        })
    }

    /**
     * Removes uid from the current user's followers; any answer sets pageIndex to 0 and an error
     * to 1 (the action sheet closes on either). A null uid sends nothing.
     */
    @Suppress("UNCHECKED_CAST")
    fun getFollow(uid: String?) {
        val target = uid ?: return
        request({ removeFollower(this, target) as IResult<Any> }, GameDetailResetCallback(this), GameDetailErrorHandler(this))
    }

    /** Follows (true) or unfollows uid; the new state goes to followFlag. */
    @Suppress("UNCHECKED_CAST")
    fun follow(uid: String?, follow: Boolean) {
        val target = uid ?: return
        request({ followUserCoroutine(this, target, follow, "", "") as IResult<Any> }, {
            // followFlag receives the requested state, not a value read from the response.
            followFlag.postValue(follow)
        })
    }

    /** Blocks uid (type 1, as FollowUser's follow); a success is posted as BlockSuccessEvent. */
    @Suppress("UNCHECKED_CAST")
    fun block(uid: String?, budEntityId: String?) {
        val target = uid ?: return
        request({ blockUserCoroutine(this, target, 1) as IResult<Any> }, {
            EventBus.getDefault().post(BlockSuccessEvent(target))
        })
    }

    /** Unblocks uid (type -1); a success sets pageSize, which the action sheet reads as unblocked. */
    @Suppress("UNCHECKED_CAST")
    fun unblock(uid: String?) {
        val target = uid ?: return
        request({ blockUserCoroutine(this, target, -1) as IResult<Any> }, GameDetailValueSetter(this, 0))
    }
}
