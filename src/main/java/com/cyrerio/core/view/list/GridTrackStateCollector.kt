/*
 * Suspends while collecting the grid's visible items on every layout change, and passes to
 * onItemVisible each index not yet in visibleItemIndices, but only while the lifecycle is RESUMED.
 * Items seen while not resumed are neither reported nor recorded, so a later layout change can
 * still report them.
 */
package com.cyrerio.core.view.list

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

internal suspend fun GridTrackStateCollector(
    state: LazyGridState,
    visibleItemIndices: SnapshotStateList<Int>,
    lifecycleOwner: LifecycleOwner,
    onItemVisible: (Int) -> Unit,
) {
    snapshotFlow { state.layoutInfo.visibleItemsInfo }
        .flatMapLatest { visibleItemsInfo ->
            flow {
                visibleItemsInfo.forEach { itemInfo ->
                    if (!visibleItemIndices.contains(itemInfo.index)
                        && lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED
                    ) {
                        emit(itemInfo.index)
                        visibleItemIndices.add(itemInfo.index)
                    }
                }
            }
        }
        .collect { index ->
            onItemVisible(index)
        }
}
