/*
 * Suspendable search that asks the view model's api for up to 20 academies for targetId, starting
 * at skip; the paging values travel in the same map as the id.
 */
package app.creator

import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class SearchAcademyItemsCoroutine(val skip: Int, val viewModel: CreatorCenterViewModel, val targetId: String) : suspend () -> Any? {
    override suspend operator fun invoke() = viewModel.api.searchAcademies(
            mapOf(
                    "targetId" to targetId,
                    "skip" to skip,
                    "limit" to 20
            )
    )
}
