/*
 * Error callback that replaces budListState with an empty ListResult holding the error.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

/**
 * 作品列表加载出错
 */
class UniHomeBudErrorUpdate(val model: UniHomeModel, val page: Int):(LitNetError)->Unit{
    override fun invoke(error: LitNetError) {
        // Page 1 gives false as the first flag and page 2 or later gives true; the count is 0.
        model.budListState.value =
            ListResult(page > 1,true, emptyList(),0,error)
    }
}
