package album.ui3

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState

// Supplies the items of the grid that are currently visible.
class PageCountGetter(private val stage: LazyGridState) : () -> List<LazyGridItemInfo> {
    /**
     * Read inside snapshotFlow, so each layout pass that changes the visible items emits a new
     * list.
     */
    override fun invoke(): List<LazyGridItemInfo> {
        return stage.layoutInfo.visibleItemsInfo
    }
}
