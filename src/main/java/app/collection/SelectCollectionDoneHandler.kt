/*
 * After a multi-work add succeeds, sets loadingState to true and broadcasts the added works as an
 * expanded BudListState; the result value is ignored.
 */
package app.collection

import app.collection.ui.BudListState
import org.greenrobot.eventbus.EventBus
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.collection.viewmodels.SelectCollectionViewModel

class SelectCollectionDoneHandler(
    private val viewModel: SelectCollectionViewModel,
    private val entities: List<BudEntity>
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        viewModel.loadingState.value = true
        EventBus.getDefault().post(BudListState(entities, expanded = true))
    }
}
