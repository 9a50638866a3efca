/*
 * Asks the model's featureService to recreate the item with the given id, sent as a one-entry map.
 */
package app.home.callbacks

import app.feature.tracking.ModelApiService
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

suspend fun recreate(model: GameDetailModel, id: String): Any? {
    var api: ModelApiService = model.featureService
    var map: Map<String, String> = mapOf(
        kotlin.Pair<String, String>("id", id)
    )
    return api.recreate(map)
}
