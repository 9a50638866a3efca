/*
 * Applies a chosen sort order to the fragment, reruns the matching search from the first page,
 * then logs a filter click with the sort name and current filter value.
 */
package search

import analytics.TrackEvent
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel

class SortSelectedHandler(private val fragment: SearchFragment2) : Function1<SortOrder, Unit> {

    override fun invoke(sort: SortOrder) {
        fragment.sortOrder = sort
        // 1000 is the board search, which is served by the collections model
        if (fragment.type != 1000) {
            fragment.requestSearch("", false)
        } else {
            // The board search takes the sort through the collections model's page state, so it
            // must be set before searchBoards runs.
            fragment.collectionsModel.page.value = sort.value
            CollectionsViewModel.searchBoards(fragment.collectionsModel, false)
        }

        TrackEvent("click").run {
            setPageName("search")
            putString("campaign", "search")
            setPageElement("filter_click")
            putString("sort_order", sort.name)
            putString("model_type", fragment.filter.value)
            track()
        }
    }
}
