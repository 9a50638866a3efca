/*
 * Request block that loads one page of recent visitors through the view model's user service.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.IResult

/**
 * 网络请求：最近访客。
 */
internal class VisitedListCoroutine(
    private val viewModel: UserViewModel,
    private val skip: Int
) : suspend () -> IResult<*> {
    override suspend fun invoke(): IResult<*> {
        // The page size is fixed at 20, so skip 0 returns the first 20 visitors.
        val params: MutableMap<String, Any> = mutableMapOf(
            "skip" to skip,
            "limit" to 20
        )
        return viewModel.userService.loadVisit(params)
    }
}
