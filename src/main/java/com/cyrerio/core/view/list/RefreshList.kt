/*
 * Builds a paged, pull-to-refresh list in Compose. RefreshList wraps one of three lazy layouts
 * (column, fixed grid or staggered grid) in a pullToRefresh box, and draws an animated header that
 * slides down as the user pulls. Each layout renders listState's items through child and reports
 * its tracking state's values to onPage. Each layout also ends with a trailing item that shows
 * header while hasNext is true. Both the pull gesture and the end-of-list handlers call
 * onRefresh(false). Because listState.value is read inside the composables and item builders, a
 * new PageListState recomposes the list.
 */
package com.cyrerio.core.view.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.launch

/**
 * The layout is chosen by checking staggeredColumns first and then columns, so staggeredColumns
 * wins when both are set; with neither, a plain column is used. Setting enabled to false turns off
 * the pull gesture and also hides the header.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun <T : Any> RefreshList(
    modifier: Modifier = Modifier,
    listState: State<PageListState<T>>,
    child: @Composable (item: T, index: Int) -> Unit,
    onPage: ((page: Int) -> Unit)? = null,
    enabled: Boolean = true,
    header: (@Composable () -> Unit)? = null,
    columns: GridCells? = null,
    staggeredColumns: StaggeredGridCells? = null,
    refreshTrigger: Dp = 0.dp,
    refreshHeight: Dp = 0.dp,
    refreshSpacing: Dp = 0.dp,
    onRefresh: (showRefresh: Boolean) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The pull indicator counts as refreshing only while loadingState equals 1; any other value is
    // treated as idle.
    val refreshing = listState.value.loadingState == 1
    // A pull reaches onRefresh through this launch, so the call runs as a coroutine in the
    // composition's scope rather than directly in the gesture callback.
    fun _refresh() = scope.launch {
        onRefresh(false)
    }
    // The pull modifier reads the current refreshing flag on every recomposition, so it
    // follows listState without extra syncing.
    val state = rememberPullToRefreshState()
    val headerOffset = remember { mutableStateOf(0f) }
    Box(modifier.fillMaxSize().pullToRefresh(refreshing, state, enabled) { _refresh() }) {
        Column {
            // headerOffset starts at 0f, so this spacer takes no height unless that state changes.
            Spacer(Modifier.height(headerOffset.value.dp))
            // weight(1f) gives the lazy layout all remaining column height, so it is measured with
            // a bounded height.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                if (staggeredColumns != null) {
                    StaggeredGridRefresh(
                        listState,
                        child,
                        onPage,
                        staggeredColumns,
                        refreshTrigger,
                        refreshHeight,
                        header,
                        onRefresh
                    )
                } else if (columns != null) {
                    LazyGridRefresh(
                        listState,
                        child,
                        onPage,
                        columns,
                        refreshTrigger,
                        refreshSpacing,
                        refreshHeight,
                        header,
                        onRefresh
                    )
                } else {
                    LazyColumnRefresh(
                        listState,
                        child,
                        onPage,
                        refreshSpacing,
                        refreshTrigger,
                        header,
                        onRefresh
                    )
                }
            }
        }

        // The header is drawn after the Column, so it sits on top of the list. translationY is
        // distanceFraction × 60dp − header height, and the header box wraps a 60dp view. At
        // fraction 0 the header is shifted a full 60dp up, out of sight; at 0.5 it is shifted
        // −30dp; at 1 the offset is 0 and it is fully shown.
        if (enabled) {
            RefreshHeader(Modifier.graphicsLayer { translationY = state.distanceFraction * 60.dp.toPx() - size.height })
        }
    }
}

/**
 * The AndroidView factory runs when the view is created, and the animation is started there. The
 * animation therefore plays from creation, whatever the pull distance.
 */
@Composable
fun RefreshHeader(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().wrapContentHeight()) {
        AndroidView(
            factory = RefreshAnimationFactory,
            modifier = Modifier.align(Alignment.Center).size(60.dp).align(Alignment.Center)
        )
    }

}

/**
 * In this column variant, refreshHeight is the gap between every pair of items, including before
 * the trailing item. refreshTrigger is blank space after the trailing item.
 */
@Composable
fun <T : Any> LazyColumnRefresh(
    listState: State<PageListState<T>>,
    child: @Composable (item: T, index: Int) -> Unit,
    onPage: ((page: Int) -> Unit)? = null,
    refreshTrigger: Dp = 0.dp,
    refreshHeight: Dp = 0.dp,
    header: (@Composable () -> Unit)? = null,
    onRefresh: (showRefresh: Boolean) -> Unit,
) {
    // Wraps the nullable onPage so the tracking state always gets a callback; when onPage is null,
    // tracked values are dropped.
    val onTrack: (Int) -> Unit = {
        onPage?.invoke(it)
    }
    val state = rememberListTrackState(onTrack = onTrack)
    LazyColumn(
        modifier = Modifier.fillMaxHeight().fillMaxWidth(),
        state = state,
        verticalArrangement = Arrangement.spacedBy(refreshHeight)
    ) {
        val items = listState.value.items
        itemsIndexed(items) { index, item ->
            child(item, index)
        }

        // This trailing item is always present, even with no items. It shows header only while
        // more pages exist, and always adds the refreshTrigger spacer, so bottom space remains on
        // the last page.
        item {
            if (listState.value.hasNext) {
                header?.invoke()
            }
            Spacer(Modifier.height(refreshTrigger))
        }
    }
    // Further loads are requested only while hasNext is true, so once the last page is reached,
    // reaching the end triggers nothing.
    InfiniteListHandler(lazyListState = state) {
        if (listState.value.hasNext) {
            onRefresh(false)
        }
    }
}

/**
 * In this fixed-grid variant, refreshTrigger is the vertical gap between rows, refreshHeight is
 * the spacer inside the trailing item, and refreshSpacing is the horizontal gap between cells.
 */
@Composable
fun <T : Any> LazyGridRefresh(
    listState: State<PageListState<T>>,
    child: @Composable (item: T, index: Int) -> Unit,
    onPage: ((page: Int) -> Unit)? = null,
    columns: GridCells,
    refreshTrigger: Dp = 0.dp,
    refreshHeight: Dp = 0.dp,
    refreshSpacing: Dp = 0.dp,
    header: (@Composable () -> Unit)? = null,
    onRefresh: (showRefresh: Boolean) -> Unit,
) {
    val onTrack: (Int) -> Unit = {
        onPage?.invoke(it)
    }
    val state = rememberGridTrackState(onTrack = onTrack)

    LazyVerticalGrid(
        columns = columns,
        modifier = Modifier.fillMaxHeight().fillMaxWidth(),
        state = state,
        verticalArrangement = Arrangement.spacedBy(refreshTrigger),
        horizontalArrangement = if (refreshSpacing != 0.dp) Arrangement.spacedBy(refreshSpacing) else Arrangement.Start
    ) {
        val items = listState.value.items
        itemsIndexed(items) { index, item ->
            child(item, index)
        }

        // The trailing item spans one cell, not the whole row. For example, with 3 columns and 7
        // items it lands in the second cell of the third row; with 6 items it starts a fourth row.
        item(span = { GridItemSpan(1) }) {
            if (listState.value.hasNext) {
                header?.invoke()
            }
            Spacer(Modifier.height(refreshHeight))
        }
    }
    // The grid state from rememberGridTrackState is passed here too, so tracking and end-of-list
    // detection watch the same scroll position; loads are still gated on hasNext.
    InfiniteGridHandler(lazyListState = state) {
        if (listState.value.hasNext) {
            onRefresh(false)
        }
    }
}


/**
 * StaggeredGrid 瀑布流（交错网格）的 RefreshList 实现。
 * 结构与 LazyGridRefresh 相同，只是使用了 LazyVerticalStaggeredGrid。
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun <T : Any> StaggeredGridRefresh(
    listState: State<PageListState<T>>,
    child: @Composable (item: T, index: Int) -> Unit,
    onPage: ((page: Int) -> Unit)? = null,
    columns: StaggeredGridCells,
    refreshHeight: Dp = 0.dp,
    refreshSpacing: Dp = 0.dp,
    header: (@Composable () -> Unit)? = null,
    onRefresh: (showRefresh: Boolean) -> Unit,
) {
    val onTrack: (Int) -> Unit = {
        onPage?.invoke(it)
    }
    val state = rememberStaggeredGridTrackState(onTrack = onTrack)

    // verticalItemSpacing puts refreshHeight between items within each lane. refreshSpacing
    // separates lanes and, when zero, falls back to Start.
    LazyVerticalStaggeredGrid(
        columns = columns,
        modifier = Modifier.fillMaxHeight().fillMaxWidth(),
        state = state,
        verticalItemSpacing = refreshHeight,
        horizontalArrangement = if (refreshSpacing != 0.dp) Arrangement.spacedBy(refreshSpacing) else Arrangement.Start
    ) {
        val items = listState.value.items
        itemsIndexed(items) { index, item ->
            child(item, index)
        }

        // FullLine makes the trailing item cross every lane, so the header sits below all columns.
        // No spacer follows it, so on the last page this item is empty.
        item(span = StaggeredGridItemSpan.FullLine) {
            if (listState.value.hasNext) {
                header?.invoke()
            }
        }
    }
    // The next page is requested only while hasNext is true.
    InfiniteStaggeredGridHandler(lazyListState = state) {
        if (listState.value.hasNext) {
            onRefresh(false)
        }
    }
}
