/*
 * Removes the follower uid through the model's LoginApi, sending only a "uid" entry.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.login.LoginApi

suspend fun removeFollower(model: GameDetailModel, uid: String): Any? {
    var api: LoginApi = model.userService
    var map: Map<String, String> = mapOf(
        kotlin.Pair<String, String>("uid", uid)
    )
    return api.removeFollower(map)
}
