/*
 * Suspends on the model's service to load the script model for the given request map, and returns
 * the result untyped.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel

suspend fun getScriptsList(
    model: UniFeatureModel,
    wrapRequest: Map<String, Any>
): Any {
    return model.service.loadScriptModel(wrapRequest)
}
