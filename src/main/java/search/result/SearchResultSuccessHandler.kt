/*
 * Handles a successful search on a typed tab. It publishes the returned page to the view model and
 * then sends the same search_result event as the error handler; only the list and type values
 * differ.
 */
package search.result

import analytics.TrackEvent
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.search.viewmodel.SearchViewModel
import com.cyrerio.uni.network.ListResult

class SearchResultSuccessHandler(
    private val viewModel: SearchViewModel,
    private val page: Int,
    private val keyword: String,
    private val tabId: Int,
    private val markId: String
) : (BudPageList) -> Unit {

    override fun invoke(list: BudPageList) {
        // The second flag is true only when at least 20 items came back, and the next offset is
        // skip + 20. For example, skip 40 with 20 items gives true and 60, while 7 items gives
        // false.
        viewModel.results.value = ListResult(page > 0, list.bud_list.size >= 20, list.bud_list, list.skip + 20)
        val trackEvent = TrackEvent("search_result")
        trackEvent.setPageName("search")
        trackEvent.putString("campaign", "search")
        trackEvent.setPageElement("search_result")
        trackEvent.putString("content", keyword)
        // Type is 1 when any results arrived and 0 for an empty list.
        trackEvent.putInt(if (list.bud_list.isNotEmpty()) 1 else 0, "type")
        // An unmatched tabId is tracked as MODEL.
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
