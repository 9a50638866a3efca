/*
 * Runs as a no-argument callback that hides the loading indicator and, when the view model holds
 * loaded album data with models, launches a buds update through BaseViewModel.launch.
 */
package album.ui

import album.tasks.BudsUpdateBlock
import album.tasks.BudsUpdateCallback
import android.content.Context
import app.network.error.BaseViewModel
import app.compose.CollectState
import app.ui4.hideLoading
import album.tasks.launch
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel

/**
 * AlbumDataLoader - Launches the update of the current buds for the loaded album
 */
class AlbumDataLoader(
    private val context: Context,
    private val viewModel: AlbumDetailViewModel?,
    private val updateState: CollectState
) : Function0<Unit> {
    override fun invoke() {
        // Hiding comes before the null checks, so it runs even when nothing is launched.
        context.hideLoading()
        val viewModelState = viewModel ?: return
        val boardData = viewModelState.boardData ?: return
        val data = boardData.value ?: return
        if (data.models != null) {
            // toList copies the list once, and that same copy goes to both BudsUpdateBlock and
            // BudsUpdateCallback.
            val buds = updateState.buds.toList()
            BaseViewModel.launch(viewModelState, BudsUpdateBlock(viewModelState, buds, null), BudsUpdateCallback(viewModelState, buds))
        }
    }
}
