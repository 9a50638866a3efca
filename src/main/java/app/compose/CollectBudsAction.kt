/*
 * Submits the currently selected buds to the view model when invoked as a plain callback.
 */
package app.compose

import android.content.Context
import androidx.compose.runtime.State
import com.cyrerio.uni.business.timeline.collection.viewmodels.SelectCollectionViewModel
import app.collection.SelectAddToBoardCoroutine
import app.collection.SelectCollectionDoneHandler
import app.ui4.hideLoading

internal class CollectBudsAction(
    private val context: Context,
    private val viewModel: SelectCollectionViewModel?,
    private val state: State<CollectState>
) : () -> Unit {
    override fun invoke() {
        context.hideLoading()
        if (viewModel != null) {
            val snapshot = state.value
            // toList copies the selection, so the coroutine and the done handler both get the same
            // fixed list even if the selection changes later. With a null view model, only the
            // loading indicator is hidden.
            val buds = snapshot.buds.toList()
            viewModel.request({ SelectAddToBoardCoroutine(viewModel, buds)() }, SelectCollectionDoneHandler(viewModel, buds))
        }
    }
}
