/*
 * Each function remembers a grid state plus a coroutine that watches its visible item indices, and
 * hands each index to the latest onImpression only the first time it shows. The seen set lasts as
 * long as the composition, so an index shown before a reload is not reported again.
 */
package com.cyrerio.core.view.list

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow

/** A grid state that calls [onImpression] once for each item index the first time it is shown. */
@Composable
fun rememberImpressionGridState(onImpression: (Int) -> Unit): LazyGridState {
    val state = rememberLazyGridState()
    // HashSet.add returns false for an index already present, so the filter keeps only new ones:
    // visible 0..2 and then 1..3 reports 0, 1 and 2, and then 3.
    val seen = remember { HashSet<Int>() }
    // The running collector reads the newest lambda through this, without restarting the effect.
    val callback = rememberUpdatedState(onImpression)
    LaunchedEffect(state) {
        // snapshotFlow emits again only when the list of visible indices changes.
        snapshotFlow { state.layoutInfo.visibleItemsInfo.map { it.index } }.collect { shown ->
            shown.filter { seen.add(it) }.forEach { callback.value(it) }
        }
    }
    return state
}

/** The staggered grid's counterpart of [rememberImpressionGridState]. */
@Composable
fun rememberImpressionStaggeredGridState(onImpression: (Int) -> Unit): LazyStaggeredGridState {
    val state = rememberLazyStaggeredGridState()
    // This is the same first-show set as the plain grid's, kept per staggered state.
    val seen = remember { HashSet<Int>() }
    val callback = rememberUpdatedState(onImpression)
    LaunchedEffect(state) {
        snapshotFlow { state.layoutInfo.visibleItemsInfo.map { it.index } }.collect { shown ->
            shown.filter { seen.add(it) }.forEach { callback.value(it) }
        }
    }
    return state
}
