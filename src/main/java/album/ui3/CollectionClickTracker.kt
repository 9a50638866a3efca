/*
 * Builds and sends one click analytics event for a model card on the board detail page. The event
 * records the board id, a normalized tab name, the card's model id and its position.
 */
package album.ui3

import analytics.TrackEvent as TrackEvents
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel

class CollectionClickTracker(
    private val viewModel: CollectionDetailViewModel?,
    private val tabType: Int,
    private val models: List<BudEntity>,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        val event = TrackEvents.create("click", "board_detail")
        // With no view model or board, toString() on the null id produces the text "null", so the
        // field is still written.
        event.putString("board_id", viewModel?.board?.value?.board_id.toString())
        // An unknown tab id falls back to MODEL. The when below maps WORLD_GAME to CLOTHING and
        // WORLD_WORLD to MODEL, so those two values never reach the tab field.
        val tabFromType = FeatureTabs.CreateType.values().find { it.id == tabType } ?: FeatureTabs.CreateType.MODEL
        val unifiedTab = when (tabFromType) {
            FeatureTabs.CreateType.WORLD_GAME -> FeatureTabs.CreateType.CLOTHING
            FeatureTabs.CreateType.WORLD_WORLD -> FeatureTabs.CreateType.MODEL
            else -> tabFromType
        }
        event.putString("tab", unifiedTab.tabName)
        event.setPageElement("model_card")
        // getOrNull stops an out-of-range position from throwing. In that case model_id is null.
        val model: BudEntity? = models.getOrNull(position)
        event.putString("model_id", model?.id)
        event.putInt(position, "idx")
        event.track()
    }
}
