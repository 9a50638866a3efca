/*
 * Posts an empty, final ListResult carrying the network error to the view model's budListB when a
 * model page load fails.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.LitNetError
import com.cyrerio.uni.network.ListResult

class ModelPageListErrorHandler(
    private val viewModel: UserViewModel,
    private val skip: Int
) : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {
        // addToTail is true only when skip exceeds 1, so skip 0 or 1 posts false; hasMore is
        // always false here.
        viewModel.budListB.postValue(
            ListResult(
                addToTail = skip > 1,
                hasMore = false,
                items = emptyList(),
                nextStart = 0,
                error = error
            )
        )
    }
}
