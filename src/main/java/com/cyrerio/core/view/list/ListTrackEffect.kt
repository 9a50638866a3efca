/*
 * A Compose DisposableEffect body for a LazyListState: each invocation registers a lifecycle
 * observer and returns a ListObserverDisposable that removes it when the effect leaves
 * composition. On every ON_RESUME the observer reports the laid-out rows whose indices are not yet
 * in the shared visibleItemIndices list.
 */
package com.cyrerio.core.view.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class ListTrackEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val state: LazyListState,
    private val visibleItemIndices: SnapshotStateList<Int>,
    private val onItemVisible: (Int) -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Each index is recorded before onItemVisible runs, so an index is reported at
                // most once while the list keeps it.
                state.layoutInfo.visibleItemsInfo.forEach { itemInfo ->
                    if (!visibleItemIndices.contains(itemInfo.index)) {
                        visibleItemIndices.add(itemInfo.index)
                        onItemVisible(itemInfo.index)
                    }
                }
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        return ListObserverDisposable(lifecycleOwner, observer)
    }
}
