/*
 * Applies a successful removal locally: drops the removed buds from the board's models, posts a
 * BudListState event with false, and turns selection mode off.
 */
package app.collection

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel
import org.greenrobot.eventbus.EventBus
import app.collection.ui.BudListState

class RemoveBoardAction(
    private val viewModel: CollectionDetailViewModel,
    private val budList: List<BudEntity>
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        // Requires a loaded board, because both reads assert board.value is non-null.
        val oldValue = viewModel.board.value!!
        val models = viewModel.board.value!!.models.filter { !budList.contains(it) }
        viewModel.board.value = oldValue.copy(models = models)
        EventBus.getDefault().post(BudListState(budList, false))
        viewModel.boardModels.selectionMode.value = false
    }
}
