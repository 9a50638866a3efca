/*
 * Reports a failed list load by posting a ListResult to budListState that holds an empty list, 0
 * and the error.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

class HomeListErrorCallback(
    val model: UniHomeModel,
    val page: Int
) : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {
        var e: LitNetError = error
        var state: androidx.lifecycle.MutableLiveData<ListResult<BudEntity>> = model.budListState
        // The first flag is true only for page 2 and later, so page 1 or lower gives false; the
        // second flag is always true.
        var result: ListResult<BudEntity> = ListResult<BudEntity>(
            page > 1, true,
            emptyList(), 0, e
        )
        state.value = result
    }
}
