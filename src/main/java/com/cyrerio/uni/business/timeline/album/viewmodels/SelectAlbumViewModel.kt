/*
 * Lets the signed-in user pick their own works or worlds to add to a board, with one paged list
 * for each. A load posts a loading state, asks for a page starting at the stored nextStart, drops
 * excluded ids, stamps each entry with the user's profile, then appends or replaces items and
 * stores the returned skip. If the filters empty a full page, the next page is fetched at once.
 * addBuds sends the chosen ids and, on success, signals through EventBus and [loading].
 */
package com.cyrerio.uni.business.timeline.album.viewmodels

import androidx.lifecycle.MutableLiveData
import album.ui.AlbumApi as ApiService
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.AlbumData
import app.network.support.ApiClient
import app.feature.tracking.ModelApiService
import app.bud.util.isPublished
import app.network.error.BaseViewModel
import album.ui.BoardModelAddEvent
import org.greenrobot.eventbus.EventBus

class SelectAlbumViewModel(
    private val userService: LoginApi,
    private val featureService: ModelApiService
) : BaseViewModel() {
    private val service by lazy { ApiClient.api.create(ApiService::class.java) }

    /**
     * Must be set before [addBuds] runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var board: AlbumData

    val loading = MutableLiveData<Boolean>()
    val albumList = MutableLiveData<PageListState<BudEntity>?>()
    val worldList = MutableLiveData<PageListState<BudEntity>?>()

    var hasMore = false
    /**
     * Ids dropped from every page of both lists; empty by default, so nothing is dropped.
     */
    var excludedIds = emptyList<String>()

    /**
     * Adds [buds] to the board under the signed-in user; [loading] then tells the screen the add
     * has finished, and the detail page reloads through [BoardModelAddEvent].
     */
    fun addBuds(buds: List<BudEntity>) {
        val ids = buds.map { it.id }
        request({
            // The ids go under "work_ids", and the board id is sent as a string.
            service.addWorks(LoginModel.uid, board.album_id.toString(), mapOf("work_ids" to ids))
        }, {
            EventBus.getDefault().post(BoardModelAddEvent(true))
            loading.postValue(true)
        })
    }

    fun loadUserFeature(isMore: Boolean) = getUserFeature(isMore)

    fun loadUserWorldList(isMore: Boolean) = getUserWorldList(isMore)

    fun getUserFeature(isMore: Boolean) {
        // Copying keeps the shown items while the loading state changes; with no state yet, an
        // empty one is used.
        val state = albumList.value?.copy() ?: PageListState<BudEntity>()
        // Loading state 1 marks a first page and 2 marks a next page; results reset it to 0.
        state.loadingState = if (isMore) 2 else 1
        albumList.postValue(state)
        var nextTime: Long = 0
        if (isMore) {
            // A next page needs an earlier load, because the current value must be non-null here.
            nextTime = albumList.value!!.nextStart
        }
        val map = mutableMapOf<String, Any>()
        map["private_type"] = 1
        map["category"] = 0
        map["skip"] = nextTime
        map["limit"] = 40
        request({
            userService.loadMyModel(map)
        }, { data ->
            val list = mutableListOf<BudEntity>()
            data.bud_list.forEach {
                // Only published works are kept in this list.
                if (!excludedIds.contains(it.id) && it.isPublished) {
                    list.add(it)
                }
            }
            val res = list.map {
                it.profile = LoginModel.userInfo
                it
            }
            // hasNext goes by the raw page size, not the kept count. For example, 40 items plus 12
            // kept gives 52 items, and hasNext stays true because the server returned 40.
            albumList.postValue(albumList.value?.copy(
                items = if (isMore) albumList.value!!.items + res else res,
                loadingState = 0,
                nextStart = data.skip.toLong(),
                hasNext = data.bud_list.size >= 40
            ))
            // the whole page was filtered out while more pages exist, so fetch the next one
            if (res.isEmpty() && data.bud_list.size >= 40) {
                // Repeats until a page keeps at least one entry or comes back short.
                getUserFeature(true)
            }
        }, {
            // On failure the items stay, loading ends, and the error is stored for the screen.
            albumList.postValue(albumList.value?.copy(
                loadingState = 0,
                error = it
            ))
        })
    }

    /**
     * Same flow as [getUserFeature], but for the user's worlds: pages of 20, looked up by uid,
     * with no published filter.
     */
    fun getUserWorldList(isMore: Boolean) {
        val state = worldList.value?.copy() ?: PageListState<BudEntity>()
        state.loadingState = if (isMore) 2 else 1
        worldList.postValue(state)
        var nextTime: Long = 0
        if (isMore) {
            nextTime = worldList.value!!.nextStart
        }
        val map = mutableMapOf<String, Any>()
        map["uid"] = LoginModel.userInfo.uid ?: ""
        map["skip"] = nextTime
        map["limit"] = 20
        request({
            userService.loadUserWorld(map)
        }, { data ->
            val list = mutableListOf<BudEntity>()
            data.bud_list.forEach {
                if (!excludedIds.contains(it.id)) {
                    list.add(it)
                }
            }
            val res = list.map {
                it.profile = LoginModel.userInfo
                it
            }
            worldList.postValue(worldList.value?.copy(
                items = if (isMore) worldList.value!!.items + res else res,
                loadingState = 0,
                nextStart = data.skip.toLong(),
                hasNext = data.bud_list.size >= 20
            ))
            // the whole page was filtered out while more pages exist, so fetch the next one
            if (res.isEmpty() && data.bud_list.size >= 20) {
                // Repeats until a page keeps at least one world or returns fewer than 20.
                getUserWorldList(true)
            }
        }, {
            worldList.postValue(worldList.value?.copy(
                loadingState = 0,
                error = it
            ))
        })
    }

}
