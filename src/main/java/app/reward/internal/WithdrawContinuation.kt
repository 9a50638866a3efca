/*
 * Submits a withdrawal through the reward service, sending the tag as account_id and the integer
 * amount as amount.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel

//提现操作
internal class WithdrawContinuation(
    private val amount: Int,
    private val viewModel: RewardViewModel,
    private val tag: String,
) {
    suspend operator fun invoke() =
        viewModel.rewardService.addWithdrawal(mapOf("account_id" to tag, "amount" to amount))
}
