/*
 * Suspend call object that loads one item's detail via model.service, passing id and remixed_limit
 * as request parameters.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel

internal class FeatureDetailCoroutine(
    private val model: FeatureDetailModel,
    private val id: String,
    private val remixedLimit: Int
) {
  suspend operator fun invoke() = model.service.loadDetail(
      mapOf(
          "id" to id,
          "remixed_limit" to remixedLimit
      )
  )
}
