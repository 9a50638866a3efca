/*
 * Renders one grid cell. It looks up the model at the cell index and passes it to BudItem with the
 * shared callbacks and view model, plus a new click tracker built for that index.
 */
package album.ui3

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.compose.CollectState
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel

/**
 * Grid item content: shows the BudItem at the given index together with its click tracker.
 */
internal class CollectionModelItems(
    private val models: List<BudEntity>,
    private val callbacks: CollectState,
    private val viewModel: CollectionDetailViewModel?,
    private val tabType: Int
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // Direct indexing throws if the index is outside models, so the grid's item count must
        // match models.size.
        val budItem = models[index]
        BudItem(
            budItem,
            callbacks,
            viewModel,
            CollectionClickTracker(viewModel, tabType, models, index)
        )
    }
}
