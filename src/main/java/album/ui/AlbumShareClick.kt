/*
 * Handles a tap on the share icon as a function object. It first records a "click" event on
 * "board_detail", carrying the album id from albumState and the page element "share_to_other". It
 * then opens BoardShareDialogFragment with the view model's current boardData under the "data"
 * argument. When the view model is null, the bundle carries null data.
 */
package album.ui

import android.content.Context
import androidx.compose.runtime.State
import androidx.core.os.bundleOf
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import analytics.TrackEvent
import launcher.FragmentLauncher

class AlbumShareClick(
    private val context: Context,
    private val albumState: State<AlbumData>,
    private val viewModel: AlbumDetailViewModel?,
) : () -> Unit {

    override fun invoke() {
        val event: TrackEvent = TrackEvent.create("click", "board_detail")
        // The value comes first and the key "model_id" second in this call.
        event.putLong(albumState.value.album_id, "model_id")
        event.setPageElement("share_to_other")
        event.track()

        val fragment = BoardShareDialogFragment()
        val shareData = viewModel?.boardData?.value
        fragment.arguments = bundleOf("data" to shareData)
        FragmentLauncher.show(context, fragment)
    }
}
