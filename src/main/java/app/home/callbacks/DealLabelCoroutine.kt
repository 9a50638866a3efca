/*
 * Adds a label by sending the label text, with the id as its type parameter, to addLabel.
 */
package app.home.callbacks

import com.cyrerio.uni.network.IResult

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

suspend fun dealLabelCoroutine(model: GameDetailModel, label: String, id: Int): IResult<Any> {
    val params = mapOf("label" to label, "type" to id)
    return model.service.addLabel(params)
}
