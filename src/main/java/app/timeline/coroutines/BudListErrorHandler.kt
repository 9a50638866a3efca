/*
 * Turns a bud-list load error into an empty result that carries the error, and posts it to
 * budList.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

internal class BudListErrorHandler(
    private val viewModel: UserViewModel,
    private val skip: Int
) : (LitNetError) -> Unit {
    override fun invoke(value: LitNetError) {
        // The first flag is skip > 1: skip 0 or 1 gives false, and skip 21 gives true.
        viewModel.budList.postValue(ListResult<BudEntity>(skip > 1, false, emptyList(), skip, value))
    }
}
