/*
 * Calls the user service's blockUser, sending the uid and the block type as request parameters.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

suspend fun blockUserCoroutine(model: GameDetailModel, uid: String, blockType: Int): Any? {
    val params = mapOf(
        "uid" to uid,
        "type" to blockType
    )
    return model.userService.blockUser(params)
}
