/*
 * Failure callback that posts an empty ListResult carrying the error to pendingBudListState.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

class BudListErrorMapper(
    private val model: UniHomeModel,
    private val page: Int
) : (LitNetError) -> Unit {

    override fun invoke(it: LitNetError) {
        val hasMore = true
        val list = emptyList<BudEntity>()
        // The first argument is true only for pages after the first: false for page 1, true for
        // page 2. hasMore is fixed at true and the fourth value at 0.
        val result = ListResult(page > 1, hasMore, list, 0, it)
        model.pendingBudListState.postValue(result)
    }
}
