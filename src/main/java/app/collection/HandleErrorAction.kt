package app.collection

import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel
import com.cyrerio.uni.network.LitNetError
import kotlinx.coroutines.flow.updateAndGet

class HandleErrorAction(private val viewModel: CollectionsViewModel) : (Any?) -> Unit {
    override fun invoke(failure: Any?) {
        // Stores the error and clears loadingState so loading stops, while keeping the current items.
        val error = failure as LitNetError
        viewModel.searchResultsState.updateAndGet {
            it.copy(
                error = error,
                loadingState = 0,
            )
        }
    }
}
