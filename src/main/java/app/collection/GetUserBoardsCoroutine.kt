/*
 * Fetches the signed-in user's boards; userId is read once when the view model is created and may
 * be empty.
 */
package app.collection

import com.cyrerio.uni.business.timeline.collection.CollectBoardsList
import com.cyrerio.uni.network.IResult

class GetUserBoardsCoroutine(private val viewModel: CollectSuccessViewModel) {
       suspend operator fun invoke(): IResult<CollectBoardsList> {
        return viewModel.serviceLazy.value.getUserBoards(viewModel.userId)
    }
}
