/*
 * Returns maxLineSpan as the span. In a fixed three-column grid, for example, this gives a span of
 * 3.
 */
package album.ui3

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * 跨度 lambda：让网格项占满一整行。
 */
object ItemColorLambda : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(scope.maxLineSpan)
}
