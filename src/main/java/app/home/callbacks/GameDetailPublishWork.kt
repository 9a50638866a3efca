/*
 * Asks the model's LoginApi to publish the entity, sending only its id under the key "id", and
 * returns the untyped response.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.login.LoginApi

suspend fun publishWork(model: GameDetailModel, entity: BudEntity): Any? {
    var api: LoginApi = model.userService
    var id: String = entity.id
    var map: Map<String, String> = mapOf(
        kotlin.Pair<String, String>("id", id)
    )
    return api.publishWork(map)
}
