/*
 * Suspend call that passes the parameter map unchanged to loadWorld.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.UniHomeModel

suspend fun uniNewListCoroutine(
    model: UniHomeModel,
    map: Map<String, Int>
): Any? {
    return model.service.loadWorld(map)
}
