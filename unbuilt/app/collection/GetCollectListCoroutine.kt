/*
 * Requests the signed-in user's collected boards; the uid is force-unwrapped, so a null uid throws
 * NullPointerException before any request.
 */
package app.collection

import com.cyrerio.uni.business.timeline.collection.viewmodels.MyCollectionViewModel
import com.cyrerio.uni.network.IResult

class GetCollectListCoroutine(private val model: MyCollectionViewModel) {
      suspend operator fun invoke(): IResult {
        return model.boardApi.getCollectBoards(model.userInfo.uid!!)
    }
}
