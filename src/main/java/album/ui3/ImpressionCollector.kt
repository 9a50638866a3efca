/*
 * Receives each new visible-items list from a grid and sends one impression event for every index
 * not yet in the shared set. WorksGrid owns that set, so de-duplication spans every emission for
 * as long as the grid stays composed.
 */
package album.ui3

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel
import kotlinx.coroutines.flow.FlowCollector
import analytics.TrackEvent

// Reports each grid item once, the first time it becomes visible.
class ImpressionCollector(
    private val set: HashSet<Int>,
    private val model: CollectionDetailViewModel?,
    private val tabType: Int,
    private val list: List<BudEntity>
) : FlowCollector<List<LazyGridItemInfo>> {
    override suspend fun emit(value: List<LazyGridItemInfo>) {
        value
            .forEach { impress ->
                val index = impress.index
                // Seen items are tracked by grid index, not by work id.
                if (!set.contains(index)) {
                    set.add(impress.index)
                    // Same category-to-title mapping as the tab row.
                    val tab = (FeatureTabs.CreateType.values().firstOrNull { it.id == tabType
                    }
                        ?: FeatureTabs.CreateType.MODEL).let {
                        when (it) {
                            FeatureTabs.CreateType.WORLD_GAME -> {
                                FeatureTabs.CreateType.CLOTHING
                            }
                            FeatureTabs.CreateType.WORLD_WORLD -> {
                                FeatureTabs.CreateType.MODEL
                            }
                            else -> it
                        }
                    }
                    TrackEvent("impr").apply {
                        page("board_detail")
                        param(
                            "board_id",
                            model?.board?.value?.board_id.toString()
                        )
                        param("tab", tab.title)
                        element("model_card")
                        // getOrNull yields a null model_id for indices past the list, such as the
                        // trailing item at index list.size.
                        param("model_id", list.getOrNull(impress.index)?.id)
                        putInt(impress.index, "idx")
                        track()
                    }
                }
            }
    }
}
