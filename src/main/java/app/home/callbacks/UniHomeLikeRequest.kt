/*
 * Sends a like request for the entity to the model's HomeApiService and returns the wrapped
 * LikeResult. The map holds the entity's id and the raw type, and UniHomeLikeResultCallback treats
 * only type 1 as a like.
 */
package app.home.callbacks

import app.explore.HomeApiService
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel

suspend fun like(model: UniHomeModel, entity: BudEntity, type: Int): IResult<LikeResult> {
    var service: HomeApiService = model.service
    var id: String = entity.id
    var map: Map<String, Any> = mapOf(
        kotlin.Pair<String, Any>("id", id),
        kotlin.Pair<String, Any>("type", type)
    )
    return service.likeWorld(map)
}
