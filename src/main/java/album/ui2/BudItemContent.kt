/*
 * Fixed-grid item body: takes the bud at index and renders it with AlbumItem, with a click action
 * built for that same index.
 */
package album.ui2

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import app.compose.CollectState

@Composable
internal fun LazyGridItemScope.BudItemContent(
    buds: List<BudEntity>,
    collectState: CollectState,
    viewModel: AlbumDetailViewModel?,
    context: Context,
    index: Int
) {
    // The grid calls this only with indices from 0 to data.size minus one.
    val bud = buds[index]
    return AlbumItem(
        bud,
        collectState,
        viewModel,
        BudCoverClickAction(viewModel, buds, index, context)
    )
}
