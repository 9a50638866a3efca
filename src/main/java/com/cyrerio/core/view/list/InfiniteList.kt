/*
 * Watches the scroll position of a lazy grid, list or staggered grid and calls onLoadMore when the
 * last visible item comes within a buffer of the end. Each handler derives a boolean from layout
 * info, and a launched effect turns it into a flow that fires the callback only when it switches
 * to true while items exist.
 */
package com.cyrerio.core.view.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 无限滚动 List/Grid Effect
 *
 * 自动检测滚动到底部，3 个 item buffer 量提前触发加载。
 *
 * @param lazyListState Grid 滚动状态
 * @param buffer 提前加载的 item 数量
 * @param onLoadMore 触底时的回调
 */
@Composable
fun InfiniteGridHandler(
    lazyListState: LazyGridState,
    buffer: Int = 3,
    onLoadMore: () -> Unit
) {
    // shouldLoadMore: 当最后可见 item 序号 + 1 >= 总 item 数 - buffer 时触发
    val shouldLoadMore = remember {
        // Recomputed only when the layout info read inside changes; with 20 items and buffer 3, a
        // last visible index of 16 gives 17 >= 17, so it turns true.
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            // With no visible items the index falls back to 0, so an empty grid also yields true;
            // the item count check in the collector keeps that from loading.
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            lastVisibleIndex + 1 >= totalItems - buffer
        }
    }

    // Keyed on the remembered state object, so the effect starts once; repeated values are
    // dropped, so onLoadMore runs once per switch to true, not on every scroll frame.
    LaunchedEffect(shouldLoadMore) {
        snapshotFlow { shouldLoadMore.value }
            .distinctUntilChanged()
            .collect { should ->
                if (should && lazyListState.layoutInfo.totalItemsCount > 0) {
                    onLoadMore()
                }
            }
    }
}

/**
 * 无限滚动 List/LazyColumn Effect（单列）
 *
 * 自动检测滚动到底部，2 个 item buffer 量提前触发加载。
 */
@Composable
fun InfiniteListHandler(
    lazyListState: LazyListState,
    buffer: Int = 2,
    onLoadMore: () -> Unit
) {
    val shouldLoadMore = remember {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Strict comparison: with 20 items and buffer 2, index 18 gives 19 > 18 and loads,
            // while index 17 gives 18 > 18 and does not.
            lastVisibleIndex + 1 > totalItems - buffer
        }
    }

    LaunchedEffect(shouldLoadMore) {
        snapshotFlow { shouldLoadMore.value }
            .distinctUntilChanged()
            .collect { should ->
                if (should && lazyListState.layoutInfo.totalItemsCount > 0) {
                    onLoadMore()
                }
            }
    }
}

/**
 * 无限滚动 StaggeredGrid Effect
 *
 * 使用 Staggered Grid 布局，其他逻辑同 InfiniteGridHandler。
 */
@Composable
fun InfiniteStaggeredGridHandler(
    lazyListState: LazyStaggeredGridState,
    buffer: Int = 3,
    onLoadMore: () -> Unit
) {
    val shouldLoadMore = remember {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Same threshold as the grid handler; the index counts items, not rows.
            lastVisibleIndex + 1 >= totalItems - buffer
        }
    }

    LaunchedEffect(shouldLoadMore) {
        snapshotFlow { shouldLoadMore.value }
            .distinctUntilChanged()
            .collect { should ->
                if (should && lazyListState.layoutInfo.totalItemsCount > 0) {
                    onLoadMore()
                }
            }
    }
}
