/*
 * Suspend call that asks the model's userService to delete a bud, sending only its id.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

suspend fun deleteBudCoroutine(model: GameDetailModel, bud: BudEntity): Any? {
    return model.userService.deleteBud(
        mapOf(
            Pair("id", bud.id)
        )
    )
}
