/*
 * Success callback that posts each received page list, unchanged, to the view model's budPageA
 * through postValue.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

/** 【回调】拿到数据后的业务回调（成功）：下发分身页。 */
internal class BudPageListSuccessHandler(
    private val viewModel: UserViewModel
) : (BudPageList) -> Unit {
    override fun invoke(it: BudPageList) {
        viewModel.budPageA.postValue(it)
    }
}
