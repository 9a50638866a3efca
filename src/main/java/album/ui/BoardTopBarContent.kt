/*
 * Draws the back button of a board's top bar as a callable composable object. The selection flag
 * is read from the CollectState when the button is tapped, but it is switched off on the view
 * model's data source. With a null view model, a tap in selection mode does nothing.
 */
package album.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import app.compose.CollectState
import app.ui4.clickable as clickAction
import app.ui4.getActivity

class BoardTopBarContent(
    val state: CollectState,
    val viewModel: AlbumDetailViewModel?,
    val context: Context
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .padding(start = 16.dp)
                .clickAction {
                    // In selection mode the back button leaves selection mode instead of the screen
                    if (state.selectionMode.value) {
                        if (viewModel != null) {
                            viewModel.dataSource.selectionMode.value = false
                        }
                    } else {
                        // When getActivity returns null, the tap has no effect.
                        context.getActivity()?.onBackPressed()
                    }
                }
        ) {
            Image(
                painter = painterResource(id = R.drawable.new_back_icon),
                contentDescription = ""
            )
        }
    }
}
