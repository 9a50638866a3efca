/*
 * Suspending loader that returns the academy category list, wrapped in IResult, from the view
 * model's api.
 */
package app.creator

import com.cyrerio.uni.business.creator.adapter.AcademyCategoryList
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import com.cyrerio.uni.network.IResult

suspend fun loadAcademyCategory(viewModel: CreatorCenterViewModel): IResult<AcademyCategoryList> {
    return viewModel.api.getAcademyCategories()
}
