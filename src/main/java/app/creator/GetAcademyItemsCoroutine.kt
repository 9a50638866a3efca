/*
 * Suspendable request that fetches one page of academies through the view model's api, starting at
 * skip and filtered by query.
 */
package app.creator

import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class GetAcademyItemsCoroutine(val skip: Int, val viewModel: CreatorCenterViewModel, val query: String) : suspend () -> Any? {
    // Page size is fixed at 20 items
    override suspend operator fun invoke() = viewModel.api.getAcademyList(skip, 20, query)
}
