/*
 * Posts a successful model page to the view model's budListB as a ListResult, appending whenever
 * skip is above 0.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.ModelPageList
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult

class ModelPageListSuccessHandler(
    private val viewModel: UserViewModel,
    private val skip: Int
) : (ModelPageList) -> Unit {
    override fun invoke(result: ModelPageList) {
        val budList = viewModel.budListB
        val hasAppend = skip > 0
        // nextStart advances by a fixed 20, so skip 40 gives 60, however many items model_list
        // holds.
        budList.postValue(ListResult(
            addToTail = hasAppend,
            hasMore = result.has_next,
            items = result.model_list,
            nextStart = skip + 20
        ))
    }
}
