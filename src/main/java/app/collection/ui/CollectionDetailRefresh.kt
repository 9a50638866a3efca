/*
 * Serves as a callback that hides loading and then removes the host's buds from the detail view
 * model's board. It does the removal only when the board value has models.
 */
package app.collection.ui

import android.content.Context
import app.collection.RemoveBoardAction
import app.collection.removeToBoardCoroutine
import app.compose.CollectState
import app.ui4.hideLoading
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel

internal class CollectionDetailRefresh(
    private val context: Context,
    private val host: CollectState,
    private val viewModel: CollectionDetailViewModel?
) : () -> Unit {
    override fun invoke() {
        context.hideLoading()
        if (viewModel?.board?.value?.models != null) {
            // toList copies the current buds, so the coroutine and RemoveBoardAction both work on
            // the same fixed list.
            val buds = host.buds.toList()
            viewModel.request({ removeToBoardCoroutine(viewModel, buds) }, RemoveBoardAction(viewModel, buds))
        }
    }
}
