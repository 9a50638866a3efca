/*
 * Renders the album detail header by passing the optional view model to AlbumHeader.
 */
package album.ui

import androidx.compose.runtime.Composable
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import album.ui2.AlbumHeader

@Composable
fun AlbumCollapsingHeader(
    viewModel: AlbumDetailViewModel?,
) {
    AlbumHeader(viewModel)
}
