package app.collection

import com.cyrerio.uni.business.timeline.collection.SearchBoardsList
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel
import kotlinx.coroutines.flow.updateAndGet

class UpdateBoardListAction(
    private val viewModel: CollectionsViewModel,
    private val reset: Boolean,
    private val page: Int
) : (Any?) -> Unit {
    /**
     * Expects a SearchBoardsList; any other result throws a ClassCastException.
     */
    override fun invoke(result: Any?) {
        val data = result as SearchBoardsList
        viewModel.searchResultsState.updateAndGet {
            // When reset is true (a load-more page) the new boards follow the existing ones;
            // otherwise the new page replaces the list.
            val share = if (reset) {
                val share = it.items.plus(
                    data.board_list
                )
                share
            } else {
                data.board_list
            }

            it.copy(
                items = share,
                loadingState = 0,
                nextPage = page + 1,
                hasNext = data.board_list.size >= 20
            )
        }
    }

}
