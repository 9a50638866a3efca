/*
 * Suspending loader that fetches one academy's detail from the view model's api, using param as
 * the academyId path segment.
 */
package app.creator

import com.cyrerio.uni.business.creator.adapter.AcademyDetailResult
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import com.cyrerio.uni.network.IResult

suspend fun loadAcademyDetail(viewModel: CreatorCenterViewModel, param: String): IResult<AcademyDetailResult> {
     return viewModel.api.getAcademyDetail(param)
 }
