/*
 * Renders one lazy grid cell by fetching items at index and handing the item and its index to
 * itemContent.
 */
package com.cyrerio.core.view.list

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class ListRowsRenderer(
    val items: MutableList<Any?>,
    val itemContent: @Composable (Any?, Int) -> Unit,
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        val item = items[index]
        itemContent(item, index)
    }
}
