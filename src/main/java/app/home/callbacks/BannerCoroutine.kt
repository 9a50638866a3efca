/*
 * Loads banners for the given location, which is sent as the only request parameter.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.UniHomeModel

suspend fun bannerCoroutine(model: UniHomeModel, location: Int): Any? {
    val params = mapOf("location" to location)
    return model.service.loadBanner(params)
}
