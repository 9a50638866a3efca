/*
 * Suspend call object that passes the caller's params unchanged to model.service.loadModel.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel

internal class UniNewListCoroutine(
    private val model: UniFeatureModel,
    private val params: Map<String, Any>
) {
  suspend operator fun invoke() = model.service.loadModel(params)
}
