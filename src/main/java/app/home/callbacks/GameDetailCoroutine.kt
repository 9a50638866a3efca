/*
 * Suspend call that loads one bud's detail through the model's service, passing the id and
 * remixedLimit as request parameters.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.BudEntity

import com.cyrerio.uni.network.IResult

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

suspend fun gameDetailCoroutine(model: GameDetailModel,id:String, remixedLimit:Int): IResult<BudEntity> {
    return model.service.loadDetail(
        mapOf(
            Pair("id", id),
            Pair("remixed_limit", remixedLimit)
        )
    )
}
