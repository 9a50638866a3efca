/*
 * Search error callback that posts an empty list result holding the error, then logs a
 * search_result tracking event.
 */
package app.timeline.coroutines

import analytics.TrackEvent
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

class SearchResultHandler2(private val viewModel: UserViewModel, private val currentPage: Int, private val searchQuery: String, private val uuid: String) : Function1<LitNetError, Unit> {
    override fun invoke(e: LitNetError) {

        // The first flag is currentPage > 0, so page 0 gives false and page 2 gives true. The list
        // is empty and the count is 0.
        viewModel.userListC.postValue(ListResult(currentPage > 0, true, emptyList(), 0, e))
        TrackEvent("search_result").apply {
            setPageName("search")
            putString("campaign", "search")
            setPageElement("search_result")
            putString("content", searchQuery)
            putInt(0, "type")
            putString("mark_id", uuid)
        }.track()
    }
}
