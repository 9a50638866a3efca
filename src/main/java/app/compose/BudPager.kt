/*
 * Supplies page content for a pager of bud lists, each shown as a two-column refreshable grid of
 * selectable cells.
 */
package app.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.core.view.list.RefreshList
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.collection.viewmodels.SelectCollectionViewModel
import `in`.CollectCheckedListener

/** Pager content: grid of [BudItemView.BudItem] cells; page 0 shows the first list, other pages the second. */
internal class BudPager(
    private val firstBuds: State<PageListState<BudEntity>>,
    private val secondBuds: State<PageListState<BudEntity>>,
    private val state: State<CollectState>,
    private val viewModel: SelectCollectionViewModel?,
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        val padding = Modifier.padding(horizontal = 16.dp).fillMaxSize()
        // Only page 0 uses firstBuds. Every other page index, 1 or higher, falls back to
        // secondBuds, so a pager with more than two pages would repeat the second list.
        val targetBuds = if (page == 0) {
            firstBuds
        } else {
            secondBuds
        }
        // Cells receive state.value at composition time, so all cells on all pages share one
        // CollectState. The refresh listener is built with the current page index and the possibly
        // null view model.
        RefreshList(
            modifier = padding,
            listState = targetBuds,
            child = { bud: BudEntity, _: Int -> BudItemView.BudItem(state.value, bud) },
            columns = GridCells.Fixed(2),
            refreshTrigger = 10.dp,
            refreshHeight = 10.dp,
            onRefresh = CollectCheckedListener(page, viewModel)
        )
    }
}
