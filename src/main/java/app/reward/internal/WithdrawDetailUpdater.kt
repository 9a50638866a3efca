/*
 * Callback that posts a fetched withdraw-detail bean to the view model's withdrawDetail through
 * postValue, so it can run off the main thread.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.WithdrawDetailBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel

internal class WithdrawDetailUpdater(
    private val viewModel: RewardViewModel,
) : (WithdrawDetailBean) -> Unit {
    override fun invoke(bean: WithdrawDetailBean) {
        viewModel.withdrawDetail.postValue(bean)
    }
}
