/*
 * Deletion success callback: ignores its result and posts true to the view model's loading value.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel

internal class DeleteAccountSuccessHandler(
    private val viewModel: RewardViewModel
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        viewModel.loading.postValue(true)
    }
}
