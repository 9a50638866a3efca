/*
 * Ignores the result and posts UpdateBudAccessStatus for the captured entity, with 0, to the
 * model's details LiveData.
 */
package app.home.callbacks

import app.event.UpdateBudAccessStatus
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

class GameDetailUpdateCallback(
    val model: GameDetailModel,
    val entity: BudEntity
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        model.details.value = UpdateBudAccessStatus(entity, 0)
    }
}
