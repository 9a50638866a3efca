/*
 * Fetches the user's income detail through the view model's reward service and returns the raw
 * result unchanged.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.IncomeDetailBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.network.IResult

internal suspend fun getIncomeDetail(viewModel: RewardViewModel): IResult<IncomeDetailBean> {
    return viewModel.rewardService.getUserIncome()
}
