package com.cyrerio.core.view.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.grid.GridStyle

/**
 * The refreshable grid in the form the search screen's boards call it: [items] paged as
 * PageListState, [itemContent] for each cell, [onLoadPage] with each index that comes into view,
 * gaps in dp between columns and rows, pull to refresh only while [refreshEnabled]. It is
 * RefreshList's grid.
 */
@Composable
fun <T : Any> LazyGridRefresh(
    modifier: Modifier = Modifier,
    items: State<PageListState<T>>,
    itemContent: @Composable (item: T, index: Int) -> Unit,
    onLoadPage: ((page: Int) -> Unit)? = null,
    refreshEnabled: Boolean = true,
    columns: GridStyle,
    horizontalSpacing: Int = 0,
    verticalSpacing: Int = 0,
    onRefresh: (showRefresh: Boolean) -> Unit,
) {
    // RefreshList hands refreshTrigger to the grid as the row gap and refreshHeight as the
    // column gap.
    RefreshList(
        modifier = modifier,
        listState = items,
        child = itemContent,
        onPage = onLoadPage,
        enabled = refreshEnabled,
        columns = columns.cells,
        refreshTrigger = verticalSpacing.dp,
        refreshHeight = horizontalSpacing.dp,
        onRefresh = onRefresh,
    )
}
