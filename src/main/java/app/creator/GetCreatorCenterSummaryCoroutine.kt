/*
 * Suspendable call that returns whatever the view model's api getSimpleData yields, typed as Any?.
 */
package app.creator

import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class GetCreatorCenterSummaryCoroutine(val viewModel: CreatorCenterViewModel) : suspend () -> Any? {
    override suspend operator fun invoke() = viewModel.api.getSimpleData()
}
