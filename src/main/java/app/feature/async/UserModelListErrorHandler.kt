/*
 * Error callback for a model-list load: it posts an empty ListResult that carries the error, with
 * totalLen 0.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

class UserModelListErrorHandler(val featureModel: UniFeatureModel, val page: Int) : (LitNetError)-> Unit {
    override fun invoke(error: LitNetError) {
        // The first flag is page > 1, so a failure on page 1 gives false and a failure on page 2
        // gives true.
        featureModel.modelListResult.postValue(
            ListResult(
                page > 1,
                true,
                emptyList(),
                totalLen = 0,
                error = error
            )
        )
    }
}
