/*
 * Suspendable request that sends a liked flag for the bean's id through the view model's api; a
 * bean with liked true sends false.
 */
package app.creator

import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class LikeAcademyCoroutine (val viewModel: CreatorCenterViewModel, val bean: CreatorAcademyBean) : suspend () -> Any? {
    // Toggles the current like state
    override suspend operator fun invoke() = viewModel.api.likeOrDislikeAcademy(
            bean.id,
            mapOf("liked" to !bean.liked)
    )
}
