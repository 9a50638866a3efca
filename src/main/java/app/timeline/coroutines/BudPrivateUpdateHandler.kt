/*
 * Callback that ignores its result and posts an access-status update for the captured bud to
 * updateResult.
 */
package app.timeline.coroutines

import app.event.UpdateBudAccessStatus
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel

class BudPrivateUpdateHandler(private val viewModel: ModifyViewModel, private val budEntity: BudEntity) : Function1<Any, Unit> {
    private val type = 1

    override fun invoke(result: Any) {
        // Because type is fixed at 1, the condition is false and status 2 is posted.
        viewModel.updateResult.postValue(UpdateBudAccessStatus(budEntity, if (type == 0) 0 else 2))
    }

}
