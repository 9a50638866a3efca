/*
 * Suspending CompetitionViewModel extension that forwards signup parameters to the view model's
 * service and returns its result.
 */
package competition2

import com.cyrerio.uni.business.competition.viewmodels.CompetitionViewModel
import com.cyrerio.uni.network.IResult

suspend fun CompetitionViewModel.signupCoroutine(params: Map<String, Any>): IResult<Any> {
    return service.signup(params)
}
