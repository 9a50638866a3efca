/*
 * Suspending request that passes the given params map unchanged to the service's setWork call.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel

class UpdateBudRequest(val featureModel: FeatureDetailModel, val params: Map<String, Any>) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return featureModel.service.setWork(params)
    }
}
