/*
 * Request block that loads one page of the users the target user follows, starting at skip,
 * through the view model's user service.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.IResult

/**
 * 网络请求：关注列表。
 *
 * [targetId] 目标用户 id。
 */
internal class FollowingListCoroutine(
    private val skip: Int,
    private val viewModel: UserViewModel,
    private val targetId: String
) : suspend () -> IResult<*> {
    override suspend fun invoke(): IResult<*> {
        // The page size is fixed at 20, so skip 40 asks for the third page.
        val params: MutableMap<String, Any> = mutableMapOf(
            "targetid" to targetId,
            "skip" to skip,
            "limit" to 20
        )
        return viewModel.userService.loadFollowingUser(params)
    }
}
