package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.login.LoginApi

/**
 * Removes the collaborator uid from item id; both keys are needed by removeCollaboration.
 */
suspend fun removeCoEditor(model: GameDetailModel, id: String, uid: String): Any? {
    var api: LoginApi = model.userService
    var map: Map<String, String> = mapOf(
        kotlin.Pair<String, String>("id", id),
        kotlin.Pair<String, String>("uid", uid)
    )
    return api.removeCollaboration(map)
}
