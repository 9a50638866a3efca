/*
 * Puts a newly created board at the front of the user's board list, then passes it to addToBoard.
 */
package app.collection.ui

import app.collection.CollectSuccessViewModel
import com.cyrerio.uni.business.timeline.collection.CollectBoard

class PrependBoardAction(
    private val viewModel: CollectSuccessViewModel?
) : (CollectBoard) -> Unit {
    override fun invoke(board: CollectBoard) {

        if (viewModel == null) return
        // The list is copied, with a null value treated as empty, and a new list is assigned, so
        // LiveData observers receive a changed value.
        val updated = ArrayList<CollectBoard>(viewModel.userBoards.value ?: emptyList<CollectBoard>())
        updated.add(0, board)
        viewModel.userBoards.value = updated
        viewModel.addToBoard(board)
    }
}
