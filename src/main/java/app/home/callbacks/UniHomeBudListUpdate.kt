/*
 * Success callback that publishes one page of buds and its skip into reviewedBudListState.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.network.ListResult

/**
 * 作品列表加载成功
 */
class UniHomeBudListUpdate(val model: UniHomeModel, val page:Int):(BudPageList)->Unit{
    override fun invoke(pageList: BudPageList) {
        // The second flag needs at least 20 buds and a positive skip, so 20 buds with skip 0 gives
        // false.
        model.reviewedBudListState.value =
            ListResult(page > 1,pageList.bud_list.size >= 20 && pageList.skip>0,pageList.bud_list,pageList.skip)
    }
}
