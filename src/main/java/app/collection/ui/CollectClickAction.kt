package app.collection.ui

import analytics.TrackEvent
import androidx.compose.runtime.State
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel
import org.greenrobot.eventbus.EventBus

/** Collect button of the board detail: follows the board, or unfollows it when [collected]; on success the board shows the new state and count. */
class CollectClickAction(
    private val collected: Boolean,
    private val board: State<CollectBoard>,
    private val viewModel: CollectionDetailViewModel?
) : () -> Unit {
    override fun invoke() {
        val model = viewModel ?: return
        val current = board.value
        TrackEvent.track("click", "board_detail")
            .put("board_id", current.board_id.toString())
            .setPageElement(if (collected) "uncollect" else "collect")
            .track()
        model.request({
            if (collected) model.service.unfollowBoard(current.board_id.toString())
            else model.service.followBoard(current.board_id.toString())
        }, {
            model.board.value = current.copy(
                collected = !collected,
                collects_num = current.collects_num + if (collected) -1 else 1
            )
            // The user's collected boards (MyCollectionViewModel.onBoardCollect) load again.
            EventBus.getDefault().post(CollectBoardSelection(model.board.value!!, !collected))
        })
    }
}
