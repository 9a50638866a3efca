/*
 * Cancels the collaboration invitation for user uid on item id through the model's LoginApi and
 * returns the untyped response.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.login.LoginApi

suspend fun removeCoEditorInvite(model: GameDetailModel, id: String, uid: String): Any? {
    var api: LoginApi = model.userService
    var map: Map<String, String> = mapOf(
        kotlin.Pair<String, String>("id", id),
        kotlin.Pair<String, String>("uid", uid)
    )
    return api.cancelCollaborationInvitation(map)
}
