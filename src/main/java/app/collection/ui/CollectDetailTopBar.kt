/*
 * Draws the action buttons of the collection detail top bar for the current board. It is invoked
 * with the bar's RowScope from CollectDetailScreen and shows nothing while selection mode is on.
 * Otherwise an owner sees a manage button and anyone else sees a collect toggle styled by the
 * board's collected flag, and both are followed by a share icon. Every tap is delegated to an
 * action object built from the constructor's state, view model and context.
 */
package app.collection.ui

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
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel
import app.ui4.clickable as clickAction
import app.compose.CollectState
import theme.AccentColor

/**
 * Its fields are read only inside invoke; the screen constructs it with its own state and calls it
 * directly in the actions slot.
 */
class CollectDetailTopBar(
    private val collectState: CollectState,
    private val viewModel: CollectionDetailViewModel?,
    private val board: State<CollectBoard>,
    private val context: Context
) {

    @Composable
    operator fun invoke(
        rowScope: RowScope
    ) {
        // The actions are hidden while works are being selected
        if (!collectState.selectionMode.value) {
            // A null view model compares as not-owner, so previews fall into the collect-button
            // branch.
            if (viewModel?.isOwner() == true) {
                Text(
                    stringResource(R.string.collect_manage),
                    modifier = Modifier
                        .border(0.5.dp, Color(0xFF707277), RoundedCornerShape(14.dp))
                        .padding(start = 14.dp, top = 5.dp, end = 14.dp, bottom = 5.dp)
                        .clickAction(OpenBoardPickerAction(context, viewModel)),
                    color = AccentColor,
                    fontSize = 14.sp
                )
            } else {
                // Reading board.value here subscribes this composition to the board state, so a
                // change in collected redraws both label and style.
                val collected: Boolean = board.value.collected
                val text = if (collected) {
                    stringResource(R.string.collect_collected)
                } else {
                    stringResource(R.string.collect)
                }
                Text(
                    text,
                    modifier = Modifier
                        // Collected: outlined like the manage button; not collected: filled accent under the dark label.
                        .then(if (collected) Modifier.border(0.5.dp, Color(0xFF707277), RoundedCornerShape(14.dp)) else Modifier.background(AccentColor, RoundedCornerShape(14.dp)))
                        .padding(start = 14.dp, top = 5.dp, end = 14.dp, bottom = 5.dp)
                        .clickAction(CollectClickAction(collected, board, viewModel)),
                    color = if (collected) AccentColor else Color(0xFF121213),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // The share icon sits outside the owner check, so owners and other viewers both get
            // it.
            Image(
                painter = painterResource(R.drawable.ic_bottom_comment_share),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .size(28.dp)
                    .clickAction(ShareBoardAction(context, board, viewModel))
            )
        }
    }
}
