/*
 * Calls userService.setPrivate with the entity's id and the given type and returns that call's
 * result.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel

suspend fun setBudPrivateCoroutine(model: ModifyViewModel, entity: BudEntity, type: Int) =
    model.userService.setPrivate(mapOf("id" to entity.id, "type" to type))
