/*
 * Suspending request that loads one page of a user's models in a category, always asking for 20
 * items starting at skip. It calls the same service method with the same keys as
 * UserModelListFlow, but returns the raw IResult.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.ModelPageList
import com.cyrerio.uni.network.IResult

class UserModelListRequest(val category: Int, val skip: Int, val model: UniFeatureModel, val uid: String) :
    suspend () -> IResult<ModelPageList> {
    override suspend fun invoke(): IResult<ModelPageList> {
       return model.service.loadUserModels(
            mapOf(
                "category" to category,
                "limit" to 20,
                "uid" to uid,
                "skip" to skip
            )
        )
    }
}
