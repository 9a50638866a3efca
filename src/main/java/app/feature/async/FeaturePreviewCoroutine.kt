/*
 * Suspend call object that requests a preview from model.featureService, sending only the item's
 * id.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel

internal class FeaturePreviewCoroutine(
    private val model: FeatureDetailModel,
    private val id: String
) {
  suspend operator fun invoke() = model.featureService.previewModel(mapOf("id" to id))
}
