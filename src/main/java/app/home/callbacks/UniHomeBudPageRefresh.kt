/*
 * Success callback that writes one page of buds and its skip into budListState.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.network.ListResult

/**
 * 作品列表加载成功
 */
class UniHomeBudPageRefresh(val model: UniHomeModel, val page:Int):(BudPageList)->Unit{
    override fun invoke(pageList: BudPageList) {
        // The second flag is true once at least 20 buds arrive; 19 gives false and skip is not
        // checked.
        model.budListState.value =
            ListResult(page > 1,pageList.bud_list.size >= 20,pageList.bud_list,pageList.skip)
    }
}
