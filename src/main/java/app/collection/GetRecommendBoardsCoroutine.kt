/*
 * Fetches the boards recommended for the current work, keyed by its id; budEntity must be set
 * before invoking.
 */
package app.collection

import com.cyrerio.uni.business.timeline.collection.CollectBoardsList
import com.cyrerio.uni.network.IResult

class GetRecommendBoardsCoroutine(private val viewModel: CollectSuccessViewModel) {
    suspend operator fun invoke(): IResult<CollectBoardsList> {
        return viewModel.serviceLazy.value.getRecommendedBoards(viewModel.budEntity.id)
    }
}
