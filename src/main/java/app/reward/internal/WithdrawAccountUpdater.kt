/*
 * Callback that posts a fetched withdraw-account bean to the view model's withdrawAccount through
 * postValue, so it can be called off the main thread.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.WithdrawAccountBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel

/**
 * 更新提现账户
 */
internal class WithdrawAccountUpdater(
    private val viewModel: RewardViewModel,
) : (WithdrawAccountBean) -> Unit {
    override fun invoke(bean: WithdrawAccountBean) {
        viewModel.withdrawAccount.postValue(bean)
    }
}
