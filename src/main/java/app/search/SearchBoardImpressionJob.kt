/*
 * Polls every 200 ms until the board list has items, then sends one "impr" event for the board
 * card at index; an index past the end reports board_id "null".
 */
package app.search

import analytics.TrackEvent
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel
import kotlinx.coroutines.delay
import androidx.compose.runtime.State

suspend fun SearchBoardImpressionJob(
    listState: State<PageListState<CollectBoard>>,
    index: Int,
    viewModel: CollectionsViewModel?
) {
    while (listState.value.items.isEmpty()) {
        delay(200)
    }

    val board = listState.value.items.getOrNull(index)

    TrackEvent("impr").run {
        setPageName("search_list")
        putString("campaign", "model")
        setPageElement("board_card")
        putInt(index, "idx")
        // is_filter is true for any page other than 1, including a null viewModel or page.
        putBoolean("is_filter", viewModel?.page?.value != 1)
        putString("board_id", board?.board_id.toString())
        track()
    }
}
