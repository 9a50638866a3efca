/*
 * On a successful search, publishes the returned academy_list to the view model's searchResult as
 * a ListResult with no error.
 */
package app.creator

import com.cyrerio.uni.business.creator.adapter.SearchAcademyItemsResult
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import com.cyrerio.uni.network.ListResult

class SearchAcademyItemsResultHandler(val viewModel: CreatorCenterViewModel, val skip: Int): Function1<SearchAcademyItemsResult, Unit> {
    /**
     * With skip 20 and 20 items returned, both flags are true and the next offset is 40; 19 items
     * make the second flag false.
     */
    override fun invoke(it: SearchAcademyItemsResult) {
        // A full page of 20 items means more may follow
        viewModel.searchResult.value = ListResult(
                skip > 0,
                it.academy_list.size >= 20,
                it.academy_list,
                skip + 20,
                null,
                0
        )

    }
}
