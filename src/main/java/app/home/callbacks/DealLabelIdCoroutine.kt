/*
 * Deletes a label by sending the id, with the second integer as its type, to delLabel.
 */
package app.home.callbacks

import com.cyrerio.uni.network.IResult

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

suspend fun dealLabelIdCoroutine(model: GameDetailModel, id: String, id2: Int): IResult<Any> {
    val params = mapOf("id" to id, "type" to id2)
    return model.service.delLabel(params)
}
