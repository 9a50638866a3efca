/*
 * Reports a failed hotBudList load by passing k an empty ListResult that holds the LitNetError.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

/**
 * hotBudList 失敗 handler
 *
 * @property model UniFeatureModel 實例
 * @property page 現在頁碼
 */
internal class HotBudErrorHandler(
    private val model: UniFeatureModel,
    private val page: Int
) : (LitNetError) -> Unit {
    override fun invoke(e: LitNetError) {
        // For example, page 1 gives false for page > 1 and page 3 gives true, while the list stays
        // empty.
        ListResult(page > 1, true, emptyList<BudEntity>(), 0, e).let {
            model.hotBudList.k(it)
        }
    }
}
