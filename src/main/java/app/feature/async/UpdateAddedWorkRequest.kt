/*
 * Suspending request that tells the user service the given BudEntity was purchased, sending only
 * its id in the body.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.business.home.entity.BudEntity

class UpdateAddedWorkRequest(val featureModel: FeatureDetailModel, val budEntity: BudEntity) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return featureModel.userService.updatePurchased(
            body = mapOf("id" to budEntity.id)
        )
    }
}
