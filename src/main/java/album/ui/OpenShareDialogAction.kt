/*
 * Opens an AlbumDataDialogFragment for the board held by the view model and reacts to its confirm
 * result. True reloads the board through launchSafe. False clears the data source's buds and turns
 * selection mode on. Without a view model the dialog still opens with a null board in its
 * arguments, and both results are ignored.
 */
package album.ui

import android.content.Context
import androidx.core.os.bundleOf
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import detail.loadAlbumBlock
import detail.loadAlbumError
import detail.launchSafe
import launcher.FragmentLauncher
import app.network.error.BaseViewModel

class OpenShareDialogAction(
    val context: Context,
    val viewModel: AlbumDetailViewModel?
) : () -> Unit {
    override fun invoke() {
        val dialog = AlbumDataDialogFragment()
        val it = viewModel?.boardData
        val board = if (viewModel != null && it != null) it.value as AlbumData? else null
        val bundle = bundleOf("data" to board)
        dialog.setArguments(bundle)
        dialog.mConfirmResult = { b: Boolean ->
            if (b) {
                if (viewModel != null) {
                    BaseViewModel.launchSafe(
                        viewModel,
                        loadAlbumBlock(viewModel),
                        loadAlbumError(viewModel)
                    )
                }
            } else if (viewModel != null) {
                viewModel.dataSource.buds.clear()
                viewModel.dataSource.selectionMode.value = true
            }
        }
        FragmentLauncher.show(context, dialog)
    }
}
