/*
 * Loads one board's detail, tracks each work's added flag and add count, and keeps the board
 * current through EventBus events. getDetail fills board and modelStates, addBud patches one
 * modelStates entry after a successful add, and the subscribers either swap in an edited board or
 * refetch. The view model registers with EventBus in init and unregisters in onCleared, so events
 * stop once it is cleared.
 */
package com.cyrerio.uni.business.timeline.collection.viewmodels

import androidx.lifecycle.MutableLiveData
import app.collection.ui.BudListState
import app.collection.ui.CollectBoardApi
import app.collection.ui.CollectBoardHolder
import app.compose.CollectState
import app.network.error.BaseViewModel
import app.network.support.ApiClient
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.unity.UniResource
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CollectionDetailViewModel @Inject constructor(private val userService: LoginApi) :
    BaseViewModel() {

    val service by lazy {
        ApiClient.api.create(CollectBoardApi::class.java)
    }

    val board = MutableLiveData<CollectBoard>()
    val boardModels = CollectState()

    val addResult = MutableLiveData<Boolean>()
    val updateResult = MutableLiveData<Boolean>()

    /**
     * Keyed by work id. Each pair is (added by this user, add count); getDetail builds it and
     * addBud patches it.
     */
    val modelStates = MutableLiveData<Map<String, Pair<Boolean, Int>>>()

    /**
     * Starts as true so the screen shows loading before the first getDetail result arrives.
     */
    val loading = MutableLiveData<Boolean>(true)

    // Observed by CollectDetailActivity: an operation on the board has finished (its loading
    // dialog is hidden), and the page is to close.
    val operationDone = MutableLiveData<Boolean>()
    val closePage = MutableLiveData<Boolean>()

    init {
        EventBus.getDefault().register(this)
    }

    fun getDetail(id: String) {
        loading.postValue(true)
        launch({
            service.getBoardDetail(id)
        }, {
            loading.postValue(false)
            board.postValue(it)
            // Rebuilt from scratch on each load, so entries for works no longer on the board are
            // dropped.
            val status = mutableMapOf<String, Pair<Boolean, Int>>()
            it.models.forEach { model ->
                status[model.id] = Pair(model.added, model.act_num)
            }
            modelStates.postValue(status)
        }, {
            loading.postValue(false)
        })
    }

    fun isOwner(): Boolean {
        // Before a board is loaded the left side is null, so this returns false unless the
        // logged-in uid is also null.
        return board.value?.owner_profile?.uid == LoginModel.userInfo.uid
    }

    /** Adds a work of the board to the user's own works; on success its card shows added and one more add. */
    fun addBud(bud: BudEntity) {
        launch({
            userService.addModel(mapOf("id" to bud.id, "res_ver" to UniResource.getResVersion().orEmpty(), "source" to "board_detail"))
        }, {
            val states = modelStates.value.orEmpty().toMutableMap()
            // Uses the stored count if there is one, otherwise the entity's. A stored (false, 4)
            // becomes (true, 5); with no entry and act_num 7, the result is (true, 8).
            states[bud.id] = Pair(true, (states[bud.id]?.second ?: bud.act_num) + 1)
            modelStates.postValue(states)
        })
    }

    @Subscribe
    fun onBoardEdit(event: CollectBoardHolder) {
        board.value?.let { value ->
            if (value.board_id == event.board.board_id) {
                board.postValue(event.board)
            }
        }
    }

    @Subscribe
    fun onBoardModelAdd(event: BudListState) {
        if (event.expanded)
            getDetail(board.value?.board_id.toString())
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
