/*
 * Publish success callback: it ignores the response value entirely and posts an
 * UpdateBudAccessStatus built from the entity and the fixed argument 0 on model.stateLiveData.
 */
package app.feature.async

import app.event.UpdateBudAccessStatus
import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.business.home.entity.BudEntity

internal class FeaturePublishResultHandler(
    private val model: FeatureDetailModel,
    private val entity: BudEntity
) : (Any) -> Unit {
  override fun invoke(it: Any) {
    model.stateLiveData.postValue(UpdateBudAccessStatus(
        entity,
        0
    ))
  }
}
