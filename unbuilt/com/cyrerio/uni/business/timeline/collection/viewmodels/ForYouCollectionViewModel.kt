/*
 * Drives a paged board list held in a MutableStateFlow of ListState, with tabType picking the
 * endpoint. loadBoards flags loading, fetches 20 boards per page through launchRequest, then
 * replaces or appends items and advances the page. CollectStatusEvent posts on the global EventBus
 * patch the matching board's collected flag and count, which is why the instance registers in init
 * and unregisters in onCleared. Every state write loops on compareAndSet over a fresh snapshot so
 * overlapping updates are not lost.
 */
package com.cyrerio.uni.business.timeline.collection.viewmodels

import com.cyrerio.core.view.list.ListState
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import hl.BoardService
import hl.CollectStatusEvent
import kk.UserService
import kotlinx.coroutines.flow.MutableStateFlow
import app.network.error.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import yl.ApiHolder

class ForYouCollectionViewModel(private val userService: UserService) : BaseViewModel() {
    private val apiService by lazy { ApiHolder.api.create(BoardService::class.java) }

    val _state = MutableStateFlow(ListState())

    /**
     * 0 loads recommended boards, 1 new boards, and any other value following boards.
     */
    var tabType:Int=0

    init {
        EventBus.getDefault().register(this)
    }

    fun loadBoards(isLoadMore: Boolean) {
        // status 2 while loading more, 1 while loading the first page
        do {
            val currentState = _state.value
        } while (!_state.compareAndSet(
                currentState,
                currentState.copy(status = if (isLoadMore) 2 else 1)
            )
        )

        // A first load restarts at page 0, while load-more reuses the page stored by the previous
        // success.
        val page = if (isLoadMore) _state.value.page else 0

        launchRequest(
            fetch = {
                val type= when(tabType){
                    0->"recommended-boards"
                    1->"new-boards"
                    else->"following-boards"
                }
                apiService.getBoards(type, page, 20)
            },
            onSuccess = { result ->
                do {
                    // hasMore is set only when a full page of 20 arrives, so a final page of
                    // exactly 20 triggers one more request.
                    val currentState = _state.value
                    val items = mutableListOf<CollectBoard>().apply {
                        if (isLoadMore) {
                            addAll(currentState.items as List<CollectBoard>)
                        }
                        addAll(result.boards)
                    }
                } while (!_state.compareAndSet(
                        currentState,
                        currentState.copy(
                            items = items,
                            status = 0,
                            page = page + 1,
                            hasMore = result.boards.size >= 20
                        )
                    )
                )
            },
            onError = {
                do {
                    // Failure clears the loading status and stores the error but keeps the items
                    // and page.
                    val currentState = _state.value
                } while (!_state.compareAndSet(
                        currentState,
                        currentState.copy(status = 0, error = it)
                    )
                )
            }
        )
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    @Subscribe
    fun onCollectStatus(event: CollectStatusEvent) {
        do {
            val currentState = _state.value
            val list:MutableList<CollectBoard> = (currentState.items as List<CollectBoard>).toMutableList()
            // An unknown board id writes back an equal list, and a matching board whose collected
            // flag is already current returns without any write.
            val i = list.indexOfFirst { it.board_id==event.board.board_id }

            if(i>=0){
                val collectBoard = list[i]
                if(collectBoard.collected==event.collected)return
                list[i]=collectBoard.copy(
                    collects_num = event.board.collects_num,
                    collected = event.collected
                )
            }
        } while (!_state.compareAndSet(
                currentState,
                currentState.copy(items = list)
            )
        )
    }

}
