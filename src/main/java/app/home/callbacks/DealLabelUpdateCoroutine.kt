/*
 * Sends the id and new label to modifyLabel. If either is null, it throws before any request is
 * made.
 */
package app.home.callbacks

import com.cyrerio.uni.network.IResult

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

suspend fun dealLabelUpdateCoroutine(model: GameDetailModel, id: String?, label: String?): IResult<Any> {
    val params = mapOf("id" to id!!, "label" to label!!)
    return model.service.modifyLabel(params)
}
