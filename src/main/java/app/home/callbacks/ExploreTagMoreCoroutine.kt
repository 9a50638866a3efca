/*
 * Loads a BudPageList through loadWorld and passes the caller's parameter map on unchanged.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.BudPageList

import com.cyrerio.uni.network.IResult

import com.cyrerio.uni.business.home.viewmodels.UniHomeModel

suspend fun exploreTagMoreCoroutine(model: UniHomeModel, params: Map<String, Any>): IResult<BudPageList> {
    return model.service.loadWorld(params)
}
