/*
 * Callback that publishes any received signup result by assigning it to the view model's liveData
 * value.
 */
package competition2

import com.cyrerio.uni.business.competition.viewmodels.CompetitionViewModel

class SignupResultHandler(private val viewModel: CompetitionViewModel) : (Any) -> Unit {
    override fun invoke(result: Any) {
        viewModel.liveData.value = result
    }
}
