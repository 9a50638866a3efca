/*
 * Handles a failed extraBudList load by handing k an empty ListResult that carries the
 * LitNetError.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

/**
 * extraBudList 失敗 handler
 *
 * @property model UniFeatureModel 實例
 * @property page 現在頁碼
 */
internal class ExtraBudErrorHandler(
    private val model: UniFeatureModel,
    private val page: Int
) : (LitNetError) -> Unit {
    override fun invoke(e: LitNetError) {
        // The first argument is false on page 1 and true from page 2 on, and the fourth argument
        // is fixed at 0.
        ListResult(page > 1, true, emptyList<BudEntity>(), 0, e).let {
            model.extraBudList.k(it)
        }
    }
}
