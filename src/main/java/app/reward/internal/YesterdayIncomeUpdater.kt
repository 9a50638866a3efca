/*
 * Callback that posts a fetched reward item bean to the view model's rewardItem through postValue,
 * so it can be called from any thread.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.RewardItemBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel

internal class YesterdayIncomeUpdater(
    private val viewModel: RewardViewModel,
) : (RewardItemBean) -> Unit {
    override fun invoke(bean: RewardItemBean) {
        viewModel.rewardItem.postValue(bean)
    }
}
