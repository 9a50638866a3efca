/*
 * Suspendable request that loads the academies for one user id through the view model's api.
 */
package app.creator

import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class GetUserAcademyItemsCoroutine(val viewModel: CreatorCenterViewModel, val userId: String) : suspend () -> Any? {
    override suspend operator fun invoke() = viewModel.api.getUserAcademies(userId)
}
