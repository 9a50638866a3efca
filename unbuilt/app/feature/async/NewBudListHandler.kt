/*
 * Wraps a received BudPageList in a ListResult and passes it to newBudList through k.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.network.ListResult

/**
 * newBudList 之成功接收處理
 *
 * @property model UniFeatureModel 實例
 * @property page 現在頁碼
 */
internal class NewBudListHandler(
    private val model: UniFeatureModel,
    private val page: Int
) : (BudPageList) -> Unit {
    override fun invoke(list: BudPageList) {
        // A null bud_list still produces a result, made of an empty list, true and 0, so k is
        // called in both branches.
        if (list.bud_list == null) {
            ListResult(page > 1, true, emptyList<BudEntity>(), 0).let {
                model.newBudList.k(it)
            }
        } else {
            // The second argument is true only when there are 20 or more entries, so 20 gives true
            // and 19 gives false, and skip is taken from the response.
            ListResult(
                page > 1,
                list.bud_list.size >= 20,
                list.bud_list,
                list.skip
            ).let {
                model.newBudList.k(it)
            }
        }
    }
}
