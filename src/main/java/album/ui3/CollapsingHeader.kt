/*
 * The nested-scroll connection and the layout share two states: offset, which runs from minus the
 * header's height up to 0, and headerHeight, which each measure pass writes. Since the measure
 * block reads offset, every scroll that changes it remeasures and moves both children.
 */
package album.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/**
 * A header above a scrolling content: scrolling the content up first slides the header away (up
 * to its own height), scrolling back down at the content's top brings it back.
 */
@Composable
fun CollapsingHeader(
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // Stays 0 until the first measure, so earlier scrolls collapse nothing: coerceIn(-0f, 0f) pins
    // the offset at 0.
    val headerHeight = remember { mutableIntStateOf(0) }
    val offset = remember { mutableFloatStateOf(0f) }
    val connection = remember {
        object : NestedScrollConnection {
            // Upward scrolls collapse the header before the content moves.
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Downward and zero pre-scrolls pass through untouched. With a 200 px header at
                // offset -50, a -300 scroll moves the offset to -200, returns -150 as consumed and
                // leaves -150 for the content.
                if (available.y >= 0) return Offset.Zero
                val old = offset.floatValue
                offset.floatValue = (old + available.y).coerceIn(-headerHeight.intValue.toFloat(), 0f)
                return Offset(0f, offset.floatValue - old)
            }

            // Downward scrolls the content did not use (it is at its top) expand the header.
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // Upward leftovers are ignored; downward ones are taken only until the offset is
                // back at 0.
                if (available.y <= 0) return Offset.Zero
                val old = offset.floatValue
                offset.floatValue = (old + available.y).coerceIn(-headerHeight.intValue.toFloat(), 0f)
                return Offset(0f, offset.floatValue - old)
            }
        }
    }
    Layout(
        modifier = modifier.nestedScroll(connection),
        content = {
            Box(Modifier.fillMaxWidth()) { header() }
            Column(Modifier.fillMaxWidth()) { content() }
        },
    ) { measurables, constraints ->
        val loose = constraints.copy(minHeight = 0)
        // Measured with unbounded height, so its full height is known even while partly off
        // screen.
        val headerPlaceable = measurables[0].measure(loose.copy(maxHeight = Constraints.Infinity))
        headerHeight.intValue = headerPlaceable.height
        val shown = headerPlaceable.height + offset.floatValue.roundToInt()
        // The content gets only the space below the visible header: with 800 px available, a 200
        // px header at offset -50 shows 150 px, leaving 650 px; the content is placed from y 150,
        // the header at y -50.
        val contentHeight = if (constraints.hasBoundedHeight) (constraints.maxHeight - shown).coerceAtLeast(0) else Constraints.Infinity
        val contentPlaceable = measurables[1].measure(loose.copy(minHeight = 0, maxHeight = contentHeight))
        val height = if (constraints.hasBoundedHeight) constraints.maxHeight else shown + contentPlaceable.height
        layout(constraints.maxWidth, height) {
            headerPlaceable.place(0, offset.floatValue.roundToInt())
            contentPlaceable.place(0, shown)
        }
    }
}
