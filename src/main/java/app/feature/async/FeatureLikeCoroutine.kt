/*
 * Suspend call object that sends a like request via model.service with the entity's id and type;
 * the result handler treats type 1 as a like and any other value as an unlike.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.business.home.entity.BudEntity

internal class FeatureLikeCoroutine(
    private val model: FeatureDetailModel,
    private val entity: BudEntity,
    private val type: Int
) {
  suspend operator fun invoke() = model.service.likeModel(
      mapOf(
          "id" to entity.id,
          "type" to type
      )
  )
}
