// Stand-in for ComposeReorderable (org.burnoutcrew.reorderable: Maven Central serves 0.9.6 only as a
// Compose Desktop build, no Android variant): the members the board sort screen calls. A long press on a row of the LazyColumn starts
// a drag; while the dragged row's centre passes another row, onMove(from, to) is called and the
// drag goes on from the new place; the dragged row is drawn under the finger.
package org.burnoutcrew.reorderable

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

/** A row's place in the list: its index and key. */
data class ItemPosition(val index: Int, val key: Any?)

class ReorderableLazyListState(
    val listState: LazyListState,
    private val onMove: (ItemPosition, ItemPosition) -> Unit,
) {
    /** Key of the row being dragged, null when none is. */
    var draggingKey by mutableStateOf<Any?>(null)
        private set

    /** How far the dragged row is drawn from its laid-out place. */
    var offset by mutableFloatStateOf(0f)
        private set

    private fun dragged(): LazyListItemInfo? = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == draggingKey }

    fun start(y: Float) {
        val item = listState.layoutInfo.visibleItemsInfo.firstOrNull { y.toInt() in it.offset until it.offset + it.size } ?: return
        draggingKey = item.key
        offset = 0f
    }

    fun drag(dy: Float) {
        val current = dragged() ?: return
        offset += dy
        val centre = current.offset + offset + current.size / 2f
        val target = listState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.key != current.key && centre.toInt() in it.offset until it.offset + it.size
        } ?: return
        onMove(ItemPosition(current.index, current.key), ItemPosition(target.index, target.key))
        // The row now sits where the target was: keep it under the finger.
        offset += current.offset - target.offset
    }

    fun end() {
        draggingKey = null
        offset = 0f
    }
}

@Composable
fun rememberReorderableLazyListState(
    onMove: (ItemPosition, ItemPosition) -> Unit,
    listState: LazyListState = rememberLazyListState(),
): ReorderableLazyListState = remember(listState) { ReorderableLazyListState(listState, onMove) }

/** The list's part of the drag: kept for the library's call shape, the gestures come from [detectReorderAfterLongPress]. */
fun Modifier.reorderable(state: ReorderableLazyListState): Modifier = this

fun Modifier.detectReorderAfterLongPress(state: ReorderableLazyListState): Modifier = pointerInput(state) {
    detectDragGesturesAfterLongPress(
        onDragStart = { state.start(it.y) },
        onDragEnd = { state.end() },
        onDragCancel = { state.end() },
        onDrag = { change, amount ->
            change.consume()
            state.drag(amount.y)
        },
    )
}

@Composable
fun LazyItemScope.ReorderableItem(
    reorderableState: ReorderableLazyListState,
    key: Any?,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(isDragging: Boolean) -> Unit,
) {
    val dragging = reorderableState.draggingKey == key
    val shown = if (dragging) {
        modifier.zIndex(1f).graphicsLayer { translationY = reorderableState.offset }
    } else {
        modifier
    }
    Box(shown) { content(dragging) }
}
