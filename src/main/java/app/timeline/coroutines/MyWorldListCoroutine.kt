/*
 * Request block that loads one page of the world list for a privacy type, optionally filtered by
 * category, through the view model's user service.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.business.home.entity.BudPageList

/**
 * 网络请求：loadMyWorldList。
 *
 * [privateType] 隐私类型。
 */
internal class MyWorldListCoroutine(
    private val viewModel: UserViewModel,
    private val privateType: Int,
    private val skip: Int,
    private val category: Int? = null
) : suspend () -> IResult<BudPageList> {
    override suspend fun invoke(): IResult<BudPageList> {
        // The page size is fixed at 20 and skip is the offset, so skip 20 asks for the second
        // page. A null category leaves the key out.
        val params: MutableMap<String, Any> = mutableMapOf(
            "private_type" to privateType,
            "limit" to 20,
            "skip" to skip
        )
        // A category, when given, narrows the list (as MyGameViewModel.loadMyWorlds does).
        category?.let { params["category"] = it }
        return viewModel.userService.loadMyWorld(params)
    }
}
