/*
 * On a failed search, publishes an empty ListResult carrying the error to the view model's
 * searchResult, with the second flag false.
 */
package app.creator

import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

class SearchAcademyItemsErrorHandler (val viewModel: CreatorCenterViewModel, val skip: Int): Function1<LitNetError, Unit> {
    override fun invoke(it: LitNetError) {
        // The first flag is true only when skip is above zero, and the offset is skip + 20, so
        // skip 40 gives true and 60.
        viewModel.searchResult.value = ListResult<CreatorAcademyBean>(
                skip > 0,
                false,
                emptyList(),
                skip + 20,
                it,
                0
        )

    }
}
