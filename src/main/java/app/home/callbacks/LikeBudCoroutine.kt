/*
 * Suspend call that sends a like request for a bud through the model's likeWorld service, passing
 * its id and type unchanged.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

suspend fun likeBudCoroutine(
    model: GameDetailModel,
    bud: BudEntity,
    type: Int
): Any? {
    return model.service.likeWorld(
        mapOf(
            Pair("id", bud.id),
            Pair("type", type)
        )
    )
}
