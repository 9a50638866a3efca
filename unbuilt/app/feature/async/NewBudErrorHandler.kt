/*
 * Reports a failed newBudList load to the model as an empty ListResult that keeps the error.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

/**
 * newBudList 之失敗處理
 *
 * @property model UniFeatureModel 實例
 * @property page 現在頁碼
 */
internal class NewBudErrorHandler(
    private val model: UniFeatureModel,
    private val page: Int
) : (LitNetError) -> Unit {
    override fun invoke(e: LitNetError) {
        // The page > 1 flag is false only for page 1 or lower, and the fourth argument is always 0
        // here.
        ListResult(page > 1, true, emptyList<BudEntity>(), 0, e).let {
            model.newBudList.k(it)
        }
    }
}
