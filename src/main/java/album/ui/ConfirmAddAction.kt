/*
 * Runs when the confirm button is tapped: it hides the loading indicator, then hands the currently
 * selected items to the view model.
 */
package album.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cyrerio.uni.business.timeline.album.viewmodels.SelectAlbumViewModel
import app.compose.CollectState
import app.ui4.hideLoading

class ConfirmAddAction(private val context: Context, private val viewModel: SelectAlbumViewModel?, private val selection: MutableState<CollectState>) : () -> Unit {
    override fun invoke() {
        context.hideLoading()
        // With a null view model nothing is submitted.
        viewModel?.let { apiVM ->
            val buds = selection.value.buds
            apiVM.addBuds(buds)
        }
    }
}
