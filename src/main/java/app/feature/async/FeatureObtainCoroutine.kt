/*
 * Suspend call object that asks model.userService to add an item, sending its id, the source, and
 * UniResource's resource version as res_ver, or an empty string when that version is null.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.unity.UniResource

internal class FeatureObtainCoroutine(
    private val model: FeatureDetailModel,
    private val id: String,
    private val source: String
) {
  suspend operator fun invoke() = model.userService.addModel(
      mapOf(
          "id" to id,
          "res_ver" to (UniResource.getResVersion() ?: ""),
          "source" to source
      )
  )
}
