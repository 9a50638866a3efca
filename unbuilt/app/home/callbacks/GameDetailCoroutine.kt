package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

suspend fun gameDetailCoroutine(model: GameDetailModel,id:String, remixedLimit:Int): Any? {
    // remixedLimit caps how many remixes come back with the detail.
    return model.service.loadDetail(
        mapOf(
            Pair("id", id),
            Pair("remixed_limit", remixedLimit)
        )
    )
}
