/*
 * Loads the featured-today BudPageList by passing the caller's parameter map straight to
 * loadFeaturedToday.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.BudPageList

import com.cyrerio.uni.network.IResult

import com.cyrerio.uni.business.home.viewmodels.UniHomeModel

suspend fun featuredTodayCoroutine(model: UniHomeModel, params: Map<String, Any>): IResult<BudPageList> {
    return model.service.loadFeaturedToday(params)
}
