/*
 * A lifecycle observer for a LazyStaggeredGridState that, on each ON_RESUME, adds every visible
 * item index missing from visibleItemIndices and then passes it to onItemVisible, so an index is
 * reported at most once while that list keeps it. It ignores every other event and does nothing
 * until it is added to a lifecycle.
 */
package com.cyrerio.core.view.list

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class StaggeredGridTrackObserver (
    private val state: LazyStaggeredGridState,
    private val visibleItemIndices: SnapshotStateList<Int>,
    private val onItemVisible: (Int) -> Unit,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            state.layoutInfo.visibleItemsInfo.forEach { itemInfo ->
                if (!visibleItemIndices.contains(itemInfo.index)) {
                    visibleItemIndices.add(itemInfo.index)
                    onItemVisible(itemInfo.index)
                }
            }
        }
    }
}
