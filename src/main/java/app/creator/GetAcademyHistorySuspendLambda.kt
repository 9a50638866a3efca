/*
 * Suspending loader for learning history, where param becomes the userId path segment; returns the
 * IResult-wrapped academy list.
 */
package app.creator

import com.cyrerio.uni.business.creator.adapter.CreatorAcademyList
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import com.cyrerio.uni.network.IResult

suspend fun getAcademyHistory(viewModel: CreatorCenterViewModel, param:String):IResult<CreatorAcademyList>{
    return viewModel.api.getLearnHistory(param)
}
