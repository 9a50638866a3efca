/*
 * Handles a successful world search. It publishes the returned page to the view model, then tracks
 * search_result under the world tab.
 */
package search.result

import analytics.TrackEvent
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.search.viewmodel.SearchViewModel
import com.cyrerio.uni.network.ListResult

class SearchWorldSuccessHandler(
    private val viewModel: SearchViewModel,
    private val page: Int,
    private val keyword: String,
    private val markId: String
) : (BudPageList) -> Unit {

    override fun invoke(list: BudPageList) {
        // A full page of 20 sets the second flag, and the next offset is skip + 20. For example,
        // skip 0 with 20 items gives true and 20.
        viewModel.results.value = ListResult(page > 0, list.bud_list.size >= 20, list.bud_list, list.skip + 20)
        val trackEvent = TrackEvent("search_result")
        trackEvent.setPageName("search")
        trackEvent.putString("campaign", "search")
        trackEvent.setPageElement("search_result")
        trackEvent.putString("content", keyword)
        // Type is 1 only when the list is non-empty.
        trackEvent.putInt(if (list.bud_list.isNotEmpty()) 1 else 0, "type")
        trackEvent.putString("tab", "world")
        trackEvent.putString("mark_id", markId)
        trackEvent.track()
    }
}
