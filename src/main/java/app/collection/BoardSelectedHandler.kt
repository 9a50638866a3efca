/*
 * On success, stores the chosen board in selectedBoard, which collectedBoard exposes, and
 * broadcasts a list state that holds just the current work, flagged true.
 */
package app.collection

import app.collection.ui.BudListState
import org.greenrobot.eventbus.EventBus
import com.cyrerio.uni.business.timeline.collection.CollectBoard

class BoardSelectedHandler(
    private val viewModel: CollectSuccessViewModel,
    val board: CollectBoard
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        viewModel.selectedBoard.postValue(board)
        EventBus.getDefault().post(BudListState(listOf(viewModel.budEntity), true))
    }
}
