/*
 * Fills the top bar's action slot for the album detail page, and only outside selection mode.
 * Owners see a manage button, while other users see a collect toggle styled by the album's
 * collected flag. Both cases also get a share icon. Each tap hands off to a function object built
 * from the current state at composition.
 */
package album.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import app.compose.CollectState
import app.ui4.clickable as onClick
import app.ui5.ThemeColors

@Composable
fun RowScope.AlbumTopBarActions(
    selectionState: CollectState,
    viewModel: AlbumDetailViewModel?,
    albumState: State<AlbumData>,
    context: Context,
) {
    // In selection mode the whole action area is empty, so no manage, collect or share control can
    // be tapped.
    if (!selectionState.selectionMode.value) {
        // A missing view model is treated as not the owner, so the collect toggle is shown.
        val isOwner = viewModel?.isOwner() ?: false
        if (isOwner) {
            // The manage button opens OpenShareDialogAction with the context and view model.
            Text(
                text = stringResource(R.string.collect_manage),
                modifier = Modifier
                    .border(0.5.dp, Color(0xFF707277), RoundedCornerShape(14.dp))
                    .padding(14.dp, 5.dp, 14.dp, 5.dp)
                    .onClick(OpenShareDialogAction(context, viewModel)),
                color = ThemeColors.primaryColor,
                fontSize = 14.sp,
            )
        } else {
            // The collected flag drives the label, the text color, the shape styling and the
            // action built below, and all four are read from one snapshot.
            val collected = albumState.value.collected
            val collectText = if (collected) {
                stringResource(R.string.collect_collected)
            } else {
                stringResource(R.string.collect)
            }
            // When not collected, the text uses the dark page color so it reads against the filled
            // primary background.
            val collectColor = if (collected) {
                ThemeColors.primaryColor
            } else {
                Color(0xFF121213)
            }
            Text(
                text = collectText,
                modifier = Modifier
                    .composed {
                        // A collected album gets an outline only, while an uncollected one gets a
                        // filled primary pill. Both use the same 14dp corners.
                        if (collected) {
                            border(0.5.dp, Color(0xFF707277), RoundedCornerShape(14.dp))
                        } else {
                            background(ThemeColors.primaryColor, RoundedCornerShape(14.dp))
                        }
                    }
                    .padding(14.dp, 5.dp, 14.dp, 5.dp)
                    .onClick(CollectBoardAction(collected, albumState, viewModel)),
                color = collectColor,
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
            )
        }
        // The share icon appears for owners and non-owners alike and runs AlbumShareClick.
        Image(
            painter = painterResource(R.drawable.ic_bottom_comment_share),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .size(28.dp)
                .onClick(AlbumShareClick(context, albumState, viewModel)),
        )
    }
}
