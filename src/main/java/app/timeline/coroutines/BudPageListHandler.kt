/*
 * Posts a loaded bud page to budList together with its has_next flag.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.BudPageList2
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult

internal class BudPageListHandler(
    private val viewModel: UserViewModel,
    private val skip: Int
) : (BudPageList2) -> Unit {
    override fun invoke(response: BudPageList2) {
        // The skip passed on is the current skip plus 20, so skip 0 yields 20.
        viewModel.budList.postValue(ListResult<BudEntity>(skip > 1, response.has_next, response.bud_list, skip + 20))
    }
}
