/*
 * Wraps a received BudPageList in a ListResult and hands it to pagedBudList through k.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.network.ListResult

/**
 * 成功獲得模型後，更新 pagedBudList
 *
 * @property model UniFeatureModel 實例
 * @property page 現在頁碼
 */
internal class PagedBudListHandler(
    private val model: UniFeatureModel,
    private val page: Int
) : (BudPageList) -> Unit {
    override fun invoke(list: BudPageList) {
        // The second argument is true at 20 or more entries, so 25 gives true and 12 gives false,
        // and page > 1 is false on page 1.
        ListResult(
            page > 1,
            list.bud_list.size >= 20,
            list.bud_list,
            list.skip
        ).let {
            model.pagedBudList.k(it)
        }
    }
}
