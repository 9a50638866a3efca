/*
 * Suspending request that asks the feature service to recreate one feature, sending its id as the
 * only body entry.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel

class FeatureRecreateRequest(val featureModel: FeatureDetailModel, val featureId: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return featureModel.featureService.recreate(
            mapOf("id" to featureId)
        )
    }
}
