/*
 * Handles the boolean result of the board picker for the collection detail screen. False clears
 * the selected items and turns selection mode on, true reloads the current board's detail, and
 * nothing happens without a view model.
 */
package app.collection.ui

import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel

class CollectionDetailToggleAction(
    private val viewModel: CollectionDetailViewModel?
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {

        if (viewModel == null) return
        if (!it) {
            val state = viewModel.boardModels
            state.buds.clear()
            state.selectionMode.value = true
        } else {
            viewModel.getDetail(viewModel.board.value?.board_id.toString())
        }
    }
}
