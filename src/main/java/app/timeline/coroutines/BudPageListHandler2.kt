/*
 * Forwards each BudPageList it is invoked with to the view model's budPageB through postValue,
 * unchanged.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class BudPageListHandler2(
    private val viewModel: UserViewModel
) : (BudPageList) -> Unit {
    override fun invoke(it: BudPageList) {
        viewModel.budPageB.postValue(it)
    }
}
