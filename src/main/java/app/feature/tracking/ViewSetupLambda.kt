/*
 * Handles a ModelPageList result by passing it to onSuccess with a ModelListResponseHandler and to
 * handleError with a SearchErrorHandler. A new pair of handlers for the same fragment is built on
 * each call.
 */
package app.feature.tracking

import com.cyrerio.uni.business.feature.FeatureListFragment2
import app.network.support.Result
import com.cyrerio.uni.business.home.entity.ModelPageList
import app.network.support.handleError
import app.network.support.onSuccess

class ViewSetupLambda(
    private val feature: FeatureListFragment2
) : (Result<ModelPageList>) -> Unit {

    override fun invoke(result: Result<ModelPageList>) {
        result.onSuccess(ModelListResponseHandler(feature))
        result.handleError(SearchErrorHandler(feature))
    }
}
