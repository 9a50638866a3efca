/*
 * Success callback that writes a loaded page of buds into budListState, marking later pages with
 * page > 1.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel
import com.cyrerio.uni.network.ListResult

/**
 * 作品列表加载成功
 */
class UniHomeBudPageUpdate(val model: UniHomeModel, val page:Int):(BudPageList)->Unit{
    override fun invoke(pageList: BudPageList) {
        // The second flag depends only on size: 20 or more buds gives true, fewer gives false.
        model.budListState.value =
            ListResult(page > 1,pageList.bud_list.size >= 20,pageList.bud_list,pageList.skip)
    }
}
