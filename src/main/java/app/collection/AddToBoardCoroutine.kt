/*
 * Adds the view model's single work to one board by id and returns the raw IResult for addToBoard
 * to dispatch.
 */
package app.collection

import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.network.IResult

class AddToBoardCoroutine(
    private val viewModel: CollectSuccessViewModel,
    private val board: CollectBoard
) {
     /**
      * budEntity is lateinit and must be set before this runs.
      */
     suspend operator fun invoke(): IResult<Any> {
        return viewModel.serviceLazy.value.addWorkToBoard(
            board.board_id.toString(),
            mapOf("work_ids" to listOf(viewModel.budEntity.id))
        )
    }
}
