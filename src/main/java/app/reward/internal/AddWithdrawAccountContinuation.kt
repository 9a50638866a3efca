/*
 * Sends a new withdrawal account, keyed by channel id, to the reward service and returns the raw
 * result without checking success.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.network.IResult

internal suspend fun addWithdrawAccount(
    channelId: Int,
    viewModel: RewardViewModel,
    payload: String
): IResult<Any> {
    return viewModel.rewardService.setWithdrawalAccount(
        mapOf(
            "channel_id" to channelId,
            "account_detail" to payload
        )
    )
}
