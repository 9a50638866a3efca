/*
 * Withdrawal success callback: ignores its result and posts true to the view model's submitted
 * value.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel

internal class WithdrawRequestFunction(
    private val viewModel: RewardViewModel
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        viewModel.submitted.postValue(true)
    }

}
