package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.UniHomeModel

suspend fun exploreCollectionCoroutine(model: UniHomeModel, name: String): Any? {
    // The collection request sends the name under the key classify_name.
    val params = mapOf("classify_name" to name)
    return model.service.getCollectionClassifyWorld(params)
}
