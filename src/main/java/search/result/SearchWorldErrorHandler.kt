/*
 * Handles a failed world search. It publishes an empty result that carries the error, then tracks
 * search_result with the tab fixed to world and type 0.
 */
package search.result

import analytics.TrackEvent
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.search.viewmodel.SearchViewModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

class SearchWorldErrorHandler(
    private val viewModel: SearchViewModel,
    private val page: Int,
    private val keyword: String,
    private val markId: String
) : (LitNetError) -> Unit {

    override fun invoke(error: LitNetError) {
        // The first flag is true only after page 0; the list is empty and the offset is 0.
        viewModel.results.value = ListResult(page > 0, false, emptyList<BudEntity>(), 0, error)
        val trackEvent = TrackEvent("search_result")
        trackEvent.setPageName("search")
        trackEvent.putString("campaign", "search")
        trackEvent.setPageElement("search_result")
        // The tab is the literal world, with no tabId lookup as in the typed handlers.
        trackEvent.putString("tab", "world")
        trackEvent.putString("content", keyword)
        trackEvent.putInt(0, "type")
        trackEvent.putString("mark_id", markId)
        trackEvent.track()
    }
}
