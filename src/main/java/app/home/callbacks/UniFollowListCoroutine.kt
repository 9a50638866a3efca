/*
 * Suspend call that forwards the caller's parameter map unchanged to loadFollowing.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.UniHomeModel

suspend fun uniFollowListCoroutine(
    model: UniHomeModel,
    map: Map<String, Int>
): Any? {
    return model.service.loadFollowing(map)
}
