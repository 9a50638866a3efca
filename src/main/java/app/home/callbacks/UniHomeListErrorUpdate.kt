/*
 * Error callback that replaces reviewedBudListState with an empty ListResult carrying the error.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

/**
 * 作品列表加载出错
 */
class UniHomeListErrorUpdate(val model: UniHomeModel, val page: Int):(LitNetError)->Unit{
    override fun invoke(error: LitNetError) {
        // The first flag is page > 1; the second flag is always true here.
        model.reviewedBudListState.value =
            ListResult(page > 1,true, emptyList(),0,error)
    }
}
