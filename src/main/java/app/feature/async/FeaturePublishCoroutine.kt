/*
 * Suspend call object that asks model.userService to publish the entity's work, sending only its
 * id.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.business.home.entity.BudEntity

internal class FeaturePublishCoroutine(
    private val model: FeatureDetailModel,
    private val entity: BudEntity
) {
  suspend operator fun invoke() = model.userService.publishWork(
      mapOf("id" to entity.id)
  )
}
