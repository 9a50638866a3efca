/*
 * Fetches the withdrawable amount from the reward service and returns that call's response to the
 * caller.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel

//查询提现信息
internal class WithdrawDetailFetcher(
    private val viewModel: RewardViewModel,
) {
    suspend operator fun invoke() =
        viewModel.rewardService.getWithdrawableAmount()
}
