/*
 * Suspend call object that passes the caller's params unchanged to model.service.loadModelPage.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel

internal class UniHomeListCoroutine(
    private val model: UniFeatureModel,
    private val params: Map<String, Any>
) {
  suspend operator fun invoke() = model.service.loadModelPage(params)
}
