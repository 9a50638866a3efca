/*
 * Fetches collection classify data, sending the name as the classify_name parameter.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.UniHomeModel

suspend fun exploreCollectionCoroutine(model: UniHomeModel, name: String) =
    model.service.getCollectionClassifyWorld(mapOf("classify_name" to name))
