/*
 * Callback for the add response: it writes the given budEntityId into the ObtainResult in place,
 * then posts that same object on model.obtainLiveData.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.business.home.entity.ObtainResult

internal class FeatureObtainResultHandler(
    private val model: FeatureDetailModel,
    private val budEntityId: String
) : (ObtainResult) -> Unit {
  override fun invoke(it: ObtainResult) {
    it.budEntityId = budEntityId
    model.obtainLiveData.postValue(it)
  }
}
