/*
 * Draws the panel shown once an item is collected: a header with a link that opens the main
 * activity, a row of the user's boards led by a create-board tile, and a row of recommended
 * boards. Both lists are observed from the view model's LiveData. With no view model, each list
 * falls back to a remembered empty list, so the screen still composes but shows no boards. A
 * launched effect asks the view model to load both lists, and the results come back through the
 * same observed state, which recomposes the rows.
 */
package app.collection.ui

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.collection.CollectSuccessViewModel
import org.greenrobot.eventbus.EventBus as EventDispatcher
import app.collection.ui.CollectPlaceholder as CollectSuccessEffect
import app.ui4.clickable as noRippleClickable
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.R

@Composable
fun CollectSuccessScreen(
    viewModel: CollectSuccessViewModel? = null,
    onSuccess: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // The State object is kept, not just its value, because each board tile is handed this holder.
    // The delegated userBoards below reads the same state for the row's item count.
    val userBoardsState = viewModel?.userBoards?.observeAsState(initial = emptyList())
        ?: remember { mutableStateOf(emptyList<CollectBoard>()) }
    val userBoards by userBoardsState
    // Only the values of the recommended list are read here, so the state is delegated directly.
    // An empty list hides the whole recommended section.
    val recommendList by viewModel?.recommendBoards?.observeAsState(initial = emptyList())
        ?: remember { mutableStateOf(emptyList<CollectBoard>()) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF242527), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
    ) {
        // A Box lets the title row at the start and the link row aligned to the end share one line
        // without a spacer.
        Box(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 18.dp)
                .fillMaxWidth()
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.work_collected),
                    contentDescription = "",
                    modifier = Modifier.padding(start = 16.dp)
                )
                Text(
                    text = stringResource(R.string.collect_collected),
                    modifier = Modifier.padding(start = 6.dp),
                    color = Color(0xFFF0F0F0),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .noRippleClickable {
                        // Posted before MainActivity is started: the me page turns to its collects tab.
                        EventDispatcher.getDefault().post(CollectSuccessEffect())
                        // An explicit intent for MainActivity, built with the context read from
                        // LocalContext at the top of the screen.
                        val intent = Intent(context, MainActivity::class.java)
                        // 启动应用
                        context.startActivity(intent)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.collect_to_a_board),
                    modifier = Modifier.padding(start = 6.dp),
                    color = Color(0xFF2C75DD),
                    fontSize = 16.sp,
                )
                Image(
                    painter = painterResource(R.drawable.profile_right_arrow),
                    contentDescription = "",
                    modifier = Modifier.padding(start = 2.dp),
                    colorFilter = ColorFilter.tint(Color(0xFF2C75DD))
                )
            }
        }

        Divider(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            color = Color(0xFF3A3B3F)
        )
        Text(
            text = stringResource(R.string.collect_select_board),
            modifier = Modifier.padding(start = 16.dp, top = 15.dp),
            color = Color(0xFFF0F0F0),
            fontSize = 15.sp,
        )
        // The row holds one more item than there are boards. With three boards it lays out four
        // items: the add tile first, then boards at indexes 0 to 2.
        LazyRow(
            modifier = Modifier
                .padding(16.dp, 14.dp, 16.dp, 14.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Leading item that creates a new board
            item {
                // The tile builds its action on each click. It is given the view model and context,
                // which the action needs to record the click and open the dialog.
                AddBoardItemContent(viewModel, context)
            }
            // Each board item gets its index and the state holder rather than a board object, plus
            // the view model and context for its own actions.
            items(userBoards.size) { index ->
                BoardListItemsContent(index, userBoardsState, viewModel, context)
            }
        }
        Divider(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            color = Color(0xFF3A3B3F)
        )

        // The heading and the recommended row are both skipped when the list is empty, so no
        // titled empty section is drawn.
        if (recommendList.isNotEmpty()){
            Text(
                text = stringResource(R.string.collect_also_collected),
                modifier = Modifier.padding(start = 16.dp, top = 15.dp),
                color = Color(0xFFF0F0F0),
                fontSize = 15.sp,
            )
            // The bottom padding of 34dp is larger than the 14dp of the boards row, since this row
            // ends the panel when it is shown.
            LazyRow(
                modifier = Modifier
                    .padding(16.dp, 14.dp, 16.dp, 34.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                items(recommendList.size) { index ->
                    RecommendBoardItem(recommendList[index], context)
                }
            }
        }
    }

    // Keyed on Unit, the effect runs when the screen enters composition and not on recomposition,
    // so the loads are not repeated as the lists update. Without a view model both calls are
    // skipped and the lists stay empty.
    LaunchedEffect(Unit) {
        viewModel?.loadUserBoards()
        viewModel?.loadRecommendList()
    }
}
