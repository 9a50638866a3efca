/*
 * Suspend block that calls setBud with only the given bud's id and returns the response as Any.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel

/**
 * ModifyViewModel.setMainBud 中的挂起块。
 */
internal class SetMainBudContinuation(
    private val viewModel: ModifyViewModel,
    private val entity: BudEntity
) {
    suspend operator fun invoke(): Any {
        return viewModel.userService.setBud(mapOf(Pair("id", entity.id)))
    }
}
