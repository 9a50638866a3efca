/*
 * Suspendable request that submits a tutorial title and link for one academy id through the view
 * model's api, sent as a map keyed tutorial_title and tutorial_link.
 */
package app.creator

import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class PostAcademyCoroutine (val viewModel: CreatorCenterViewModel, val academyId: String, val tutorialTitle: String, val tutorialLink: String) : suspend () -> Any? {
    override suspend operator fun invoke() = viewModel.api.applyCreatorAcademy(
            academyId,
            mapOf(
                    "tutorial_title" to tutorialTitle,
                    "tutorial_link" to tutorialLink
            )
    )
}
