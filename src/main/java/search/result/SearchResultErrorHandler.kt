/*
 * Handles a failed search on a typed tab. It publishes an empty result that carries the error to
 * the view model, then sends a search_result tracking event with type 0. The tab name comes from
 * matching tabId against FeatureTabs.CreateType.
 */
package search.result

import analytics.TrackEvent
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.search.viewmodel.SearchViewModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

class SearchResultErrorHandler(
    private val viewModel: SearchViewModel,
    private val page: Int,
    private val keyword: String,
    private val tabId: Int,
    private val markId: String
) : (LitNetError) -> Unit {

    override fun invoke(error: LitNetError) {
        // The first flag is true only after page 0, so page 0 gives false; the list is empty, the
        // offset is 0 and the error is attached.
        viewModel.results.value = ListResult(page > 0, false, emptyList<BudEntity>(), 0, error)
        val trackEvent = TrackEvent("search_result")
        trackEvent.setPageName("search")
        trackEvent.putString("campaign", "search")
        trackEvent.setPageElement("search_result")
        trackEvent.putString("content", keyword)
        // Type 0 is the same value the success handler sends for an empty list.
        trackEvent.putInt(0, "type")
        // An unknown tabId falls back to MODEL, so the tab field always gets a track name.
        var type = FeatureTabs.CreateType.values().firstOrNull { it.id == tabId } ?: FeatureTabs.CreateType.MODEL
        // world tabs are tracked under their clothing and model counterparts
        if (type == FeatureTabs.CreateType.WORLD_GAME) {
            type = FeatureTabs.CreateType.CLOTHING
        } else if (type == FeatureTabs.CreateType.WORLD_WORLD) {
            type = FeatureTabs.CreateType.MODEL
        }
        trackEvent.putString("tab", type.trackName)
        trackEvent.putString("mark_id", markId)
        trackEvent.track()
    }
}
