package com.cyrerio.core.view.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow

/**
 * 아이템이 노출됐을 때 지정한 콜백을 실행시키는 효과를 사용할 수 있는 [LazyListState] 를 반환합니다.
 *
 * @param onTrack 아이템이 한번 이상 화면에 노출됐을 때 실행될 함수. 인자로 노출된 아이템의 인덱스를 받는다.
 *
 * @return [LazyListState]
 */

@Composable
fun rememberListTrackState(
    onTrack: (Int) -> Unit,
): LazyListState {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Indices already reported. They are remembered across recompositions and keyed by item
    // position, so inserting or removing items shifts which entries count as already reported.
    val trackedIdx = remember { mutableStateListOf<Int>() }
    val listState = rememberLazyListState()
    val currentOnTrack = rememberUpdatedState(onTrack)

    // Keyed on lifecycleOwner, so a new owner removes the old observer and registers a fresh one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Clearing first makes a return to this screen report the visible items again.
                // Items seen before the pause that are now off-screen will fire again once
                // scrolled back into view.
                trackedIdx.clear()
                // 다시 보이게 된 화면의 아이템을 새로 추적한다.
                listState.layoutInfo.visibleItemsInfo.forEach { item ->
                    currentOnTrack.value(item.index)
                    trackedIdx.add(item.index)
                }
            }
        }

        // An owner that is already RESUMED replays ON_RESUME to the new observer, so the items
        // visible at that moment are reported right away. Before the first layout that list can be
        // empty.
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Keyed on Unit, so the collector started on first composition keeps running for as long as
    // this composable stays in the composition.
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the visible-items list changes by equality. Scrolling
        // within the same set of items emits nothing.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .flatMapConcat { lazyListItem ->
                flow {
                    // Each item is checked and marked in order, so an index shown once emits a
                    // single time until the next ON_RESUME clears the list.
                    lazyListItem.forEach { item ->
                        if (item.index !in trackedIdx) {
                            // Items that appear while the screen is not resumed are neither
                            // emitted nor marked. They can still be reported later, either by the
                            // ON_RESUME pass or by a later scroll.
                            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                                emit(item.index)
                                trackedIdx.add(item.index)
                            }
                        }
                    }
                }
            }
            .collect { currentOnTrack.value(it) }
    }

    return listState
}

/**
 * 아이템이 노출됐을 때 지정한 콜백을 실행시키는 효과를 사용할 수 있는 [LazyGridState] 를 반환합니다.
 *
 * 'Grid'에서는 'LazyVerticalGrid', 'LazyHorizontalGrid' 둘 다 사용할 수 있습니다.
 *
 * 반환된 컴포저블은 아래와 같은 방식으로 사용할 수 있습니다.
 *
 * ```
 * @Composable
 * fun SampleScreen(
 *     state: SampleState,
 *     onItemTracked: (Int) -> Unit, // 아이템이 노출됐을 때 실행될 함수
 * ) {
 *     val trackedState = rememberGridTrackState(
 *         onTrack = onItemTracked,
 *     )
 *
 *     LazyVerticalGrid(
 *         state = trackedState, // 필요한 아규먼트에 변경된 State 적용
 *         columns = GridCells.Fixed(2),
 *     ) {
 *         // ...
 *     }
 * }
 * ```
 *
 * @param onTrack 아이템이 한번 이상 화면에 노출됐을 때 실행될 함수. 인자로 노출된 아이템의 인덱스를 받는다.
 *
 * @return [LazyGridState]
 */

@Composable
fun rememberGridTrackState(
    onTrack: (Int) -> Unit,
): LazyGridState {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Same rules as the list version. Indices are per grid item, not per row or column.
    val trackedIdx = remember { mutableStateListOf<Int>() }
    val gridState = rememberLazyGridState()
    val currentOnTrack = rememberUpdatedState(onTrack)

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Clearing first lets a resumed screen report its visible grid items again.
                trackedIdx.clear()
                // 다시 보이게 된 화면의 아이템을 새로 추적한다.
                gridState.layoutInfo.visibleItemsInfo.forEach { item ->
                    currentOnTrack.value(item.index)
                    trackedIdx.add(item.index)
                }
            }
        }

        // An already-resumed owner replays ON_RESUME, which reports the visible items right away.
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    LaunchedEffect(Unit) {
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo }
            .flatMapConcat { lazyGridItem ->
                flow {
                    lazyGridItem.forEach { item ->
                        if (item.index !in trackedIdx) {
                            // Items shown while the screen is not resumed are left unmarked, so
                            // they can still be reported after resume.
                            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                                emit(item.index)
                                trackedIdx.add(item.index)
                            }
                        }
                    }
                }
            }
            .collect { currentOnTrack.value(it) }
    }

    return gridState
}

/**
 * 아이템이 노출됐을 때 지정한 콜백을 실행시키는 효과를 사용할 수 있는 [LazyStaggeredGridState] 를 반환합니다.
 *
 * 'LazyVerticalStaggeredGrid', 'LazyHorizontalStaggeredGrid' 둘 다 사용할 수 있습니다.
 *
 * 반환된 컴포저블은 아래와 같은 방식으로 사용할 수 있습니다.
 *
 * ```
 * @Composable
 * fun SampleScreen(
 *     state: SampleState,
 *     onItemTracked: (Int) -> Unit, // 아이템이 노출됐을 때 실행될 함수
 * ) {
 *     val trackedState = rememberStaggeredGridTrackState(
 *         onTrack = onItemTracked,
 *     )
 *
 *     LazyVerticalStaggeredGrid(
 *         state = trackedState, // 필요한 아규먼트에 변경된 State 적용
 *         columns = StaggeredGridCells.Fixed(2),
 *     ) {
 *         // ...
 *     }
 * }
 * ```
 *
 * @param onTrack 아이템이 한번 이상 화면에 노출됐을 때 실행될 함수. 인자로 노출된 아이템의 인덱스를 받는다.
 *
 * @return [LazyStaggeredGridState]
 */

@Composable
fun rememberStaggeredGridTrackState(
    onTrack: (Int) -> Unit,
): LazyStaggeredGridState {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Same rules as the list version. Indices are per staggered item, whatever lane it sits in.
    val trackedIdx = remember { mutableStateListOf<Int>() }
    val gridState = rememberLazyStaggeredGridState()
    val currentOnTrack = rememberUpdatedState(onTrack)

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Clearing first lets a resumed screen report its visible items again.
                trackedIdx.clear()
                // 다시 보이게 된 화면의 아이템을 새로 추적한다.
                gridState.layoutInfo.visibleItemsInfo.forEach { item ->
                    currentOnTrack.value(item.index)
                    trackedIdx.add(item.index)
                }
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    LaunchedEffect(Unit) {
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo }
            .flatMapConcat { lazyGridItem ->
                flow {
                    lazyGridItem.forEach { item ->
                        if (item.index !in trackedIdx) {
                            // Items shown while the screen is not resumed are left unmarked, so
                            // they can still be reported after resume.
                            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                                emit(item.index)
                                trackedIdx.add(item.index)
                            }
                        }
                    }
                }
            }
            .collect { currentOnTrack.value(it) }
    }

    return gridState
}
