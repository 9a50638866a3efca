/*
 * Draws a staggered-grid cell by reading position index from items and passing that item and its
 * index to itemContent.
 */
package com.cyrerio.core.view.list

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable

class ListCellsRenderer(
    val items: MutableList<Any?>,
    val itemContent: @Composable (Any?, Int) -> Unit,
) {
    @Composable
    operator fun LazyStaggeredGridItemScope.invoke(index: Int) {
        val item = items[index]
        itemContent(item, index)
    }
}
