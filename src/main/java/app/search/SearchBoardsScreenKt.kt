/*
 * Renders search results for collection boards as a grid of cards, one screen for the boards tab
 * and one for the combined search page. Both screens read a paged list from the view model's
 * searchResultsState, or fall back to a remembered empty list when no model is given, and hand
 * each item to BoardCard. BoardCard logs a click event and then either opens the board's detail
 * screen or asks the model to collect the board. Only the boards-tab screen starts a search on
 * entry and wires pull-to-refresh.
 */
package app.search

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.collection.ui.BoardCover
import app.grid.GridStyle
import app.ui4.clickable
import com.cyrerio.core.view.list.LazyGridRefresh
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.CollectDetailActivity
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel
import analytics.TrackEvent
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.launch

/**
 * One grid cell: four covers in a two-by-two block, the board name, the owner's nickname and a
 * collect icon with its count. The defaults let it be called with no arguments; index -1 and an
 * empty tab then go into the logged events.
 */
@Composable
fun BoardCard(board: CollectBoard = CollectBoard(), model: CollectionsViewModel? = null, index:Int = -1,tab:String = "") {
    val context = LocalContext.current
    Column(
        Modifier.clickable {
            TrackEvent("click").apply {
                page("search_list")
                element("board_card")
                putInt(index,"idx")
                putString("board_id",board.board_id.toString())
                // This is true whenever the page value is not 1, including when model is null
                // (null != 1); page 1 gives false and page 2 gives true.
                putBoolean("is_filter",model?.page?.value != 1)
                // The default empty tab leaves the key out; SearchGeneralBoardsScreen passes "all"
                // so its clicks carry it.
                if (tab.isNotEmpty()){
                    putString("tab",tab)
                }
            }.track()
            // 从搜索结果页，点击画廊跳转至画廊详情页
            val intent = Intent(context, CollectDetailActivity::class.java)
            // The detail screen receives the whole board under "data", together with the search
            // page and boards tab as its origin.
            intent.putExtra("data", board)
            intent.putExtra("from_page", "search")
            intent.putExtra("from_tab", "boards")
            context.startActivity(intent)
        }
    ) {
        // 图片展示区: 四张封面分两行排列
        Row {
            // Each row splits its width equally between two covers through weight(1f), with a 2dp
            // gap between them, and indices 0 to 3 run in reading order.
            BoardCover(0, modifier = Modifier.weight(1f), board = board)
            Spacer(Modifier.width(2.dp))
            BoardCover(1, modifier = Modifier.weight(1f), board = board)
        }
        Spacer(Modifier.height(2.dp))
        Row {
            BoardCover(2, modifier = Modifier.weight(1f), board = board)
            Spacer(Modifier.width(2.dp))
            BoardCover(3, modifier = Modifier.weight(1f), board = board)
        }
        // 文字描述区
        Column(Modifier.padding(top = 8.dp).fillMaxWidth()) {
            Text(
                board.name,
                color = Color(0xFFF0F0F0),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Shows an empty string when owner_profile is null; weight(1f) lets it take the
                // remaining width so the icon and count sit at the end of the row.
                Text(
                    board.owner_profile?.nickname ?: "",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF898B91),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // One flag picks the icon, its tint and the count colour together, so a collected
                // board shows the same colour on all three.
                val collected = board.collected
                val painter = painterResource(if (collected) R.drawable.collect_added else R.drawable.ic_bud_add)
                val isCollectedColor = if (collected) {
                    Color(0xFFFFBE22)
                } else {
                    Color(0xFF898B91)
                }
                val colorFilter = ColorFilter.tint(isCollectedColor)
                // Tapping the 12dp icon logs add_click first and then calls collect on the model;
                // with no model only the event is sent.
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier.size(12.dp).clickable {
                        TrackEvent("click").apply {
                            page("search_list")
                            element("add_click")
                            putString("tab", "boards")
                            putInt(index, "idx")
                            putString("board_id", board.board_id.toString())
                            if (tab.isNotEmpty()) {
                                putString("tab", tab)
                            }
                        }.track()
                        model?.collect(board)
                    },
                    colorFilter = colorFilter
                )
                Text(
                    board.collects_num.toString(),
                    modifier = Modifier.padding(start = 3.dp),
                    color = if (collected) Color(0xFFFFBE22) else Color(0xFF898B91),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

// 搜索页的画廊屏
@Composable
fun SearchBoardsScreen(model: CollectionsViewModel? = null) {
    // With no model the grid reads a remembered empty PageListState, so it renders with nothing in
    // it rather than failing.
    val state = model?.searchResultsState?.collectAsState(initial = PageListState<CollectBoard>())
        ?: remember { mutableStateOf(PageListState<CollectBoard>()) }
    val scope = rememberCoroutineScope()
    remember {
        scope.launch { }
    }
    LazyGridRefresh(modifier = Modifier.fillMaxWidth(),
                    items = state,
                    itemContent = { item, index ->
                        BoardCard(item, model, index)
                    },
                    onLoadPage = { page ->
                        scope.launch { SearchBoardImpressionJob(state, page, model) }
                    },
                    columns = GridStyle.Default(),
                    horizontalSpacing = 14,
                    verticalSpacing = 11,
                    onRefresh = { model?.let { m -> CollectionsViewModel.searchBoards(m, !it) } }
        )
    // Keyed on model, so the first search (flag false) runs when the screen is first shown and
    // again only if a different model instance is passed in.
    LaunchedEffect(model) {
        model?.let { CollectionsViewModel.searchBoards(it, false) }
    }
}

// 合并搜索页的画廊屏, 不提供刷新功能
@Composable
fun SearchGeneralBoardsScreen(model: CollectionsViewModel? = null) {
    // Same state fallback as the boards tab, but no search is started here, so the list shows
    // whatever the model already holds.
    val state = model?.searchResultsState?.collectAsState(initial = PageListState<CollectBoard>())
        ?: remember { mutableStateOf(PageListState<CollectBoard>()) }
    val scope = rememberCoroutineScope()
    remember {
        scope.launch { }
    }
    LazyGridRefresh(modifier = Modifier.fillMaxWidth(),
        items = state,
        itemContent = { item, index ->
            BoardCard(item, model, index, "all")
        },
        onLoadPage = { page ->
            scope.launch { SearchGeneralBoardImpressionJob(state, page) }
        },
        refreshEnabled = false,
        columns = GridStyle.Default(),
        horizontalSpacing = 14,
        verticalSpacing = 11,
        // 合并搜索页面的画廊屏不提供刷新功能
        onRefresh = { }
    )
}
