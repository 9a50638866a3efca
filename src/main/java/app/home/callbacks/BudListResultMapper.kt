/*
 * Success callback that wraps a BudPageList into a ListResult and posts it to pendingBudListState.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.network.ListResult

class BudListResultMapper(
    private val model: UniHomeModel,
    private val currentPage: Int
) : (BudPageList) -> Unit {

    override fun invoke(result: BudPageList) {
        // A page of 20 or more items counts as having more, so 19 items gives false. The first
        // argument is true only when currentPage is above 1, and the response's skip is passed
        // through.
        val hasMore = result.bud_list.size >= 20
        val list = result.bud_list
        val state = ListResult(
            currentPage > 1,
            hasMore,
            list,
            result.skip
        )
        model.pendingBudListState.postValue(state)
    }
}
