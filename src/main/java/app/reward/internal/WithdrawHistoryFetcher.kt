/*
 * Requests one page of withdrawal history: page pn with a fixed page size of 20, the same size the
 * reward-history success handler tests against.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel

//查询提现历史记录
internal class WithdrawHistoryFetcher(
    private val viewModel: RewardViewModel,
    private val pn: Int,
) {
    suspend operator fun invoke() =
        viewModel.rewardService.getWithdrawalHistory(
            mapOf("page_num" to pn, "page_size" to 20)
        )
}
