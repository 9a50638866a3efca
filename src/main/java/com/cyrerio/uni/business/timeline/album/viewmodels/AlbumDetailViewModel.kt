package com.cyrerio.uni.business.timeline.album.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import album.ui.AlbumBoard
import album.ui.AlbumPlaceholder
import album.ui.AlbumApi as ApiService
import album.ui.BoardModelAddEvent
import album.ui.ShareToFriendsAction
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.unity.UniResource
import app.network.support.ApiClient
import app.compose.CollectState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.network.error.BaseViewModel

/**
 * Registers with EventBus on creation and unregisters in onCleared, so each instance only receives
 * album events while it is alive.
 */
class AlbumDetailViewModel(private val userService: LoginApi) : BaseViewModel() {
    private val service by lazy { ApiClient.api.create(ApiService::class.java) }


    val boardData = MutableLiveData<AlbumData>()
    val dataSource = CollectState()

    val loading = MutableLiveData<Boolean>()
    val saving = MutableLiveData<Boolean>()

    // model id -> Pair<added, act_num>
    val modelStates = MutableLiveData<MutableMap<String, Pair<Boolean, Int>>>()

    var currentId = ""

    val loadingState = mutableStateOf(false)

    init {
        EventBus.getDefault()
            .register(this)
    }

    fun getDetail(id: String) {
        loadingState.value = true
        request({ service.getAlbum(id) }, {
            boardData.postValue(it)
            // Seeds per-model state from the response, keyed by model id as a pair of added flag
            // and act_num, e.g. a model with added true and act_num 3 maps to (true, 3).
            val map = mutableMapOf<String, Pair<Boolean, Int>>()
            it?.models?.forEach {
                map[it.id] = Pair(it.added, it.act_num)
            }
            modelStates.postValue(map)
            loadingState.value = false
        }, {
            loadingState.value = false
        })
    }

    /** Work type of the album tab (1 worlds, else models). */
    var type = 1
    /** A user's albums for the album tab, filled by [loadAlbums]. */
    val albums = MutableLiveData<List<AlbumData>>()
    /** The user whose albums [loadAlbums] last loaded; null until then. */
    private var albumsUid: String? = null

    fun loadAlbums(uid: String, type: Int) {
        albumsUid = uid
        request({ service.getUserAlbums(uid, type) }, { albums.value = it?.albums ?: emptyList() })
    }

    /** Adds a bud of the album to the user's own works; on success its card shows added and one more add. */
    fun addBud(bud: BudEntity) {
        request({
            userService.addModel(mapOf("id" to bud.id, "res_ver" to UniResource.getResVersion().orEmpty(), "source" to "board_detail"))
        }, {
            val map = modelStates.value ?: mutableMapOf()
            map[bud.id] = Pair(true, (map[bud.id]?.second ?: bud.act_num) + 1)
            modelStates.postValue(map)
        })
    }

    fun isOwner(): Boolean {
        return boardData.value?.owner_profile?.uid == LoginModel.userInfo.uid
    }

    @Subscribe
    fun onAlbumResortOrder(event: AlbumPlaceholder) {
        // Reloads with the stored album id; if no detail has loaded yet, this passes the string
        // "null".
        getDetail(boardData.value?.album_id.toString())
    }

    @Subscribe
    fun onAlbumCreate(event: AlbumBoard) {
        // A new album shows in the signed-in user's own album tab once that tab has loaded.
        val uid = albumsUid ?: return
        if (LoginModel.isCurrentUser(uid)) loadAlbums(uid, type)
    }

    @Subscribe
    fun onBoardEdit(event: ShareToFriendsAction) {
        // Replaces the shown album only when the edited album has the same id as the one in
        // boardData.
        if (boardData.value?.album_id==event.album.album_id) {
            boardData.postValue(event.album)
        }
        // The album tab's card of the edited album takes its new name as well.
        albums.value?.let { list -> albums.postValue(list.map { if (it.album_id == event.album.album_id) it.copy(name = event.album.name) else it }) }
    }

    @Subscribe
    fun onBoardModelAdd(event: BoardModelAddEvent) {
        // Only an add triggers a reload; a removal event leaves the current detail as it is.
        if (event.added) {
            getDetail(boardData.value?.album_id.toString())
        }
    }

    override fun onCleared() {
        // Unregistering before super.onCleared stops further events from reaching a cleared model.
        EventBus.getDefault()
            .unregister(this)
        super.onCleared()
    }
}
