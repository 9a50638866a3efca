/*
 * A Compose DisposableEffect body for a LazyGridState: each invocation registers a lifecycle
 * observer and returns an ObserverDisposable that removes it when the effect leaves composition.
 * On every ON_RESUME the observer reports the laid-out items whose indices are not yet in the
 * shared visibleItemIndices list.
 */
package com.cyrerio.core.view.list

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class GridTrackEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val state: LazyGridState,
    private val visibleItemIndices: SnapshotStateList<Int>,
    private val onItemVisible: (Int) -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Each index is added before onItemVisible runs, so an index is reported once for
                // as long as the list keeps it.
                state.layoutInfo.visibleItemsInfo.forEach { itemInfo ->
                    if (!visibleItemIndices.contains(itemInfo.index)) {
                        visibleItemIndices.add(itemInfo.index)
                        onItemVisible(itemInfo.index)
                    }
                }
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        return ObserverDisposable(lifecycleOwner, observer)
    }
}
