/*
 * Calls the reward service for yesterday's income and returns its response directly.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel

internal class YesterdayIncomeFetcher(
    private val viewModel: RewardViewModel,
) {
    suspend operator fun invoke() =
        viewModel.rewardService.getYesterdayIncome()
}
