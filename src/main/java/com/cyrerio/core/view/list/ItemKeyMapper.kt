package com.cyrerio.core.view.list

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Lets the item span the full line of the grid.
object ItemKeyMapper : (LazyGridItemSpanScope) -> GridItemSpan {
    /**
     * Uses maxLineSpan, so with 3 columns the item takes all 3.
     */
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        val lineSpan = scope.maxLineSpan
        return GridItemSpan(lineSpan)
    }
}
