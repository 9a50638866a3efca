/*
 * Handles a tap on a board's collect button as a plain callable. Only a board that is not yet
 * collected logs a click event with its type, region and id, read from boardState at tap time. The
 * collect request is then launched through launchSafe either way, and it is skipped only when
 * there is no view model.
 */
package album.ui

import androidx.compose.runtime.State
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import detail.collectAlbumBlock
import detail.collectAlbumError
import detail.launchSafe
import app.network.error.BaseViewModel
import analytics.TrackEvent as Pflog

class CollectBoardAction(
    val collected: Boolean,
    val boardState: State<AlbumData>,
    val viewModel: AlbumDetailViewModel?
) : () -> Unit {
    override fun invoke() {
        if (!collected) {
            val pflog = Pflog("click", "album_detail")
            pflog.putString("action", "collect_click")
            pflog.putString(
                "type",
                if (boardState.value.work_type == 1) "world" else "model"
            )
            pflog.putString("area", LoginModel.region)
            pflog.putLong(boardState.value.album_id, "album_id")
            pflog.track()
        }
        if (viewModel != null) {
            BaseViewModel.launchSafe(
                viewModel,
                collectAlbumBlock(viewModel),
                collectAlbumError(viewModel)
            )
        }
    }
}
