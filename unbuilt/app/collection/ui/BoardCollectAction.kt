/*
 * Collect-button click handler on the board detail page. isCollected is fixed when the action is
 * built, so it reflects the state at that composition.
 */
package app.collection.ui

import androidx.compose.runtime.State
import analytics.TrackEvent
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel

class BoardCollectAction(
    private val isCollected: Boolean,
    private val boardState: State<CollectBoard>,
    private val viewModel: CollectionDetailViewModel?
) : () -> Unit {

    override fun invoke() {
        // The collect click is only tracked while the board isn't collected yet
        if (!isCollected) {
            TrackEvent.track("click", "board_detail", "board_collect")
                .put("board_id", boardState.value.board_id)
                .send()
        }
        // The toggle runs on every click, whether the board is collected or not.
        viewModel?.changeCollectState()
    }
}
