/*
 * Renders a two-column, pull-to-refresh grid of collection boards; each card shows up to four
 * cover images, the board name, the owner nickname and a collect icon with a count.
 * ForYouBoardsScreen reads the paged list from the view model's boardsState, or from a local empty
 * state when no model is given. It hands each item to BoardCard and sends paging and refresh
 * requests back to the view model. BoardCard logs an analytics event before it opens the detail
 * activity or calls collect, and BoardCover loads one model's cover with Glide by index.
 */
package app.collection.ui

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.core.view.list.RefreshList
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.CollectDetailActivity
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel
import analytics.TrackEvent as trackEvent
import app.ui4.clickable as onClick
import com.cyrerio.uni.R
import kotlinx.coroutines.launch

@Composable
fun BoardCard(board: CollectBoard = CollectBoard(), model: CollectionsViewModel? = null, index: Int = -1) {
    val ctx = LocalContext.current
    // One tint for both the collect icon and the count text, so the two always match: gold when
    // the board is collected, grey when it is not.
    val bg = if (board.collected) {
        Color(0xFFFFBE22)
    } else {
        Color(0xFF898B91)
    }
    Column(
        modifier = Modifier.onClick {
            trackEvent("click", "store").apply {
                // Maps feedType 0 to "for_you" and 1 to "new". Any other value falls to
                // "following", including a null model, whose feedType is null.
                putString("sub_page_name", when (model?.feedType) {
                    0 -> "for_you"
                    1 -> "new"
                    else -> "following"
                })
                setPageElement("board_card")
                putString("tab", "boards")
                putString("area", "")
                // The index defaults to -1, so a card built outside the grid reports idx -1.
                putInt(index, "idx")
                putString("board_id", board.board_id.toString())
            }.track()
            val i = Intent(ctx, CollectDetailActivity::class.java)
            // The whole board goes into the "data" extra, which compiles only because CollectBoard
            // is Parcelable or Serializable.
            i.putExtra("data", board)
            ctx.startActivity(i)
        }
    ) {
        // Four covers in a 2x2 layout, using model indices 0 to 3. With weight(1f) each cover in a
        // row gets half the width left after the 2dp gap.
        Row {
            BoardCover(0, Modifier.weight(1f), board)
            Spacer(Modifier.width(2.dp))
            BoardCover(1, Modifier.weight(1f), board)
        }
        Spacer(Modifier.height(2.dp))
        Row {
            BoardCover(2, Modifier.weight(1f), board)
            Spacer(Modifier.width(2.dp))
            BoardCover(3, Modifier.weight(1f), board)
        }
        Column(
            Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = board.name,
                color = Color(0xFFF0F0F0),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = board.owner_profile?.nickname ?: "",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF898B91),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The drawable switches on the same collected flag as the tint, so icon and colour
                // change together.
                val res = if (board.collected) R.drawable.collect_added else R.drawable.ic_bud_add
                Image(
                    painterResource(res),
                    "",
                    Modifier
                        .size(12.dp)
                        .onClick {
                            // Same event fields as the card click, except page element "add_click"
                            // and an extra "from_sub_tab" key.
                            trackEvent("click", "store").apply {
                                putString("sub_page_name", when (model?.feedType) {
                                    0 -> "for_you"
                                    1 -> "new"
                                    else -> "following"
                                })
                                setPageElement("add_click")
                                putString("tab", "boards")
                                putString("area", "")
                                putInt(index, "idx")
                                putString("board_id", board.board_id.toString())
                                putString("from_sub_tab", "boards")
                            }.track()
                            // Only forwards the board to the view model; this card just shows
                            // whatever collected and collects_num values it gets back.
                            model?.collect(board)
                        },
                    colorFilter = ColorFilter.tint(bg)
                )
                Text(
                    text = board.collects_num.toString(),
                    modifier = Modifier.padding(start = 3.dp),
                    color = bg,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

@Composable
fun ForYouBoardsScreen(model: CollectionsViewModel? = null) {
    // With a model, this collects boardsState and starts from an empty PageListState. Without one,
    // it remembers a local empty state, so the list renders with no items.
    val state = model?.boardsState?.collectAsState(PageListState())
        ?: remember { mutableStateOf(PageListState<CollectBoard>()) }
    val scope = rememberCoroutineScope()
    remember {
        scope.launch {
        }
    }
    RefreshList(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxWidth(),
        listState = state,
        child = { item: CollectBoard, index: Int ->
            BoardCard(item, model, index)
        },
        onPage = { index: Int ->
            scope.launch {
                // Runs in the composition's scope, so a pending load is cancelled when the screen
                // leaves composition. It passes the current list state along with the page index.
                model?.loadMore(state.value, index)
            }
        },
        columns = GridCells.Fixed(2),
        refreshTrigger = 14.dp,
        refreshHeight = 11.dp,
        onRefresh = { refresh: Boolean ->
            model?.getUserModelList(!refresh)
        }
    )
    // Runs once on first composition and asks for the list with false. That is the same argument
    // onRefresh sends when its refresh flag is true, because onRefresh negates the flag.
    LaunchedEffect(Unit) {
        model?.getUserModelList(false)
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BoardCover(index: Int = 0, modifier: Modifier = Modifier, board: CollectBoard? = null) {
    // getOrNull lets boards with fewer than four models render. For a missing index bud is null
    // and the url falls back to an empty string.
    val bud = board?.models?.getOrNull(index)
    val url = bud?.coverUrl() ?: ""
    // Width-to-height ratio: a cover 164dp wide is 164 / 1.8222222 ≈ 90dp tall.
    val ratio = 1.8222222f
    GlideImage(
        url, "",
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(ratio)
            .composed {
                // only the outer corner of each cover in the 2x2 grid is rounded
                when (index) {
                    // Index 3, and any index outside 0..2, falls to the else branch with the
                    // bottom-end corner.
                    0 -> clip(RoundedCornerShape(topStart = 8.dp))
                    1 -> clip(RoundedCornerShape(topEnd = 8.dp))
                    2 -> clip(RoundedCornerShape(bottomStart = 8.dp))
                    else -> clip(RoundedCornerShape(bottomEnd = 8.dp))
                }
            }
            .background(Color(0xFF1D1A1F)),
        contentScale = ContentScale.Crop,
        loading = placeholder(ColorPainter(Color(0xFF242527))),
        failure = placeholder(ColorPainter(Color(0xFF242527))),
    )
}
