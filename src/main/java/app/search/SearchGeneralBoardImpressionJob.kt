/*
 * Polls every 200 ms until the board list has items, then sends one "impr" event for the board
 * card at index under the "all" tab; an index past the end reports board_id "null".
 */
package app.search

import analytics.TrackEvent
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import kotlinx.coroutines.delay
import androidx.compose.runtime.State

suspend fun SearchGeneralBoardImpressionJob(
    listState: State<PageListState<CollectBoard>>,
    index: Int
) {
    while (listState.value.items.isEmpty()) {
        delay(200)
    }

    val board = listState.value.items.getOrNull(index)

    TrackEvent("impr").run {
        setPageName("search_list")
        setPageElement("board_card")
        putInt(index, "idx")
        putString("tab", "all")
        putString("board_id", board?.board_id.toString())
        track()
    }
}
