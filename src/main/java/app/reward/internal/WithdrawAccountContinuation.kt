/*
 * Fetches the saved withdrawal account from the reward service and returns the raw result for
 * callers to check.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.WithdrawAccountBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.network.IResult

internal suspend fun getWithdrawAccount(viewModel: RewardViewModel): IResult<WithdrawAccountBean>{
    return viewModel.rewardService.getWithdrawalAccount()
}
