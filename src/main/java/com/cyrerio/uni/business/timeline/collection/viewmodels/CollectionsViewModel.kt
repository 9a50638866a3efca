package com.cyrerio.uni.business.timeline.collection.viewmodels

import androidx.compose.runtime.mutableStateOf
import app.network.error.BaseViewModel
import app.collection.ui.CollectBoardApi
import app.collection.ui.CollectBoardSelection
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.CollectBoardsList
import com.cyrerio.uni.network.LitNetError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.collection.HandleErrorAction
import app.collection.searchModelListCoroutine
import app.collection.UpdateBoardListAction
import app.ui4.copyToClipboard

/**
 * Boards are matched by board_id throughout, so the same board can sit in both boardsState and
 * searchResultsState and each copy is updated separately.
 */
class CollectionsViewModel(val service: CollectBoardApi) : BaseViewModel() {
    // Tab selection: 0 = recommended, 1 = new, otherwise following
    var feedType = 0

    // Pagination state
    val page = mutableStateOf(1)

    // Search target
    val searchTargetId = mutableStateOf("")

    // State for boards
    val boardsState = MutableStateFlow(PageListState<CollectBoard>())

    // State for search results
    val searchResultsState = MutableStateFlow(PageListState<CollectBoard>())

    init {
        // Registration is paired with the unregister in onCleared; without it the bus would keep
        // this instance alive after the screen is gone.
        EventBus.getDefault().register(this)
    }

    companion object {
        @JvmStatic
        fun searchBoards(model: CollectionsViewModel, isLonadMore: Boolean) {
            val s = model.searchTargetId.value
            val p = model.page.value
            // 2 = loading more, 1 = refreshing
            model.searchResultsState.update { it.copy(loadingState = if (isLonadMore) 2 else 1) }
            // A refresh always restarts from page 0, while loading more continues from the page
            // stored after the last successful search.
            val nextPage = if (isLonadMore) model.searchResultsState.value.nextPage else 0

            model.request(
                { searchModelListCoroutine(model, s, nextPage, p) },
                UpdateBoardListAction(model, isLonadMore, nextPage),
                HandleErrorAction(model))

        }
    }


    fun collect(b: CollectBoard) {
        if(b.collected){
            return
        }else{
            // The count and flag change before the request is sent, so the lists show the new
            // state at once. The error callback below undoes this.
            markCollected(b.board_id, true)
            request({ service.followBoard(b.board_id.toString()) }, {},
                { e ->
                    val message = e.message
                    if (message != null) {
                        copyToClipboard(message)
                    }
                    markCollected(b.board_id, false)
                    EventBus.getDefault().post(CollectBoardSelection(b, false))
                })
        }
    }

    /**
     * Sets the collected flag of board [boardId] in the board list and the search results, moving
     * its count by one. A board that is not in a list leaves that list untouched.
     */
    private fun markCollected(boardId: Long, collected: Boolean) {
        for (flow in listOf(boardsState, searchResultsState)) {
            flow.update { state ->
                val items = state.items.toMutableList()
                val i = items.indexOfFirst { it.board_id == boardId }
                if (i >= 0) {
                    items[i] = items[i].copy(collects_num = items[i].collects_num + if (collected) 1 else -1, collected = collected)
                }
                state.copy(items = items)
            }
        }
    }

    /** Paging from the board grid: [index] is the item in view; near the end of [state], while more pages remain and none is loading, the next page is asked for. */
    fun loadMore(state: PageListState<CollectBoard>, index: Int) {
        if (state.hasNext && state.loadingState == 0 && index >= state.items.size - 4) getUserModelList(true)
    }

    fun getUserModelList(isLoadMore: Boolean) {
        // 2 = loading more, 1 = refreshing
        boardsState.update { it.copy(loadingState = if (isLoadMore) 2 else 1) }
        // Set loadingState first so the UI shows loading before the request starts. Reading nextPage
        // here captures the page this request asks for.
        val nextPage = if (isLoadMore) boardsState.value.nextPage else 0

        request(
            {
                val s = when (feedType) {
                    0 -> "recommended-boards"
                    1 -> "new-boards"
                    else -> "following-boards"
                }
                // Pages hold 20 boards; hasNext below uses the same size.
                service.getBoardsByType(s, nextPage, 20)
            },
            { net: CollectBoardsList ->
                boardsState.update {
                    // With nextPage 3, a successful load-more appends the new boards and stores 4.
                    // A refresh asks for 0 and stores 1.
                    it.copy(
                        items = if (isLoadMore) it.items + net.boards else net.boards,
                        loadingState = 0,
                        nextPage = 1 + nextPage,
                        // a full page means more may follow
                        hasNext = net.boards.size >= 20
                    )
                }
            },
            { e: LitNetError ->
                boardsState.update { it.copy(loadingState = 0, error = e) }
            }
        )
    }

    @Subscribe
    fun onCollectStatus(event: CollectBoardSelection) {
        // 处理收藏状态变化事件
        val (board, collectStatus) = event
        // MutableStateFlow.update may run this lambda more than once if another writer changes the
        // state at the same moment, so it must not have side effects.
        boardsState.update { state ->
            val items = state.items.toMutableList()
            val i = items.indexOfFirst { it.board_id == board.board_id }
            if (i >= 0) {
                // Already in this state: nothing more is updated
                if(items[i].collected==collectStatus)
                    // update is inline, so this return leaves onCollectStatus itself, and
                    // searchResultsState below is not touched either.
                    return
                // The count is taken from the event's board rather than adjusted by one, so
                // repeated events set the same value.
                items[i] = items[i].copy(collects_num = board.collects_num, collected = collectStatus)
            }
            state.copy(items = items)
        }

        // This only runs when the first step did not return early.
        searchResultsState.update { state ->
            val items = state.items.toMutableList()
            val i = items.indexOfFirst { it.board_id == board.board_id }
            if (i >= 0) {
                if(items[i].collected==collectStatus)
                    return
                items[i] = items[i].copy(collects_num = board.collects_num, collected = collectStatus)
            }
            state.copy(items = items)
        }
    }

    override fun onCleared() {
        // Unregister before super.onCleared so that no event is delivered to a cleared model.
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
