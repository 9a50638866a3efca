/*
 * Success callback for a reward-history page: posts the received list to rewardHistory. The flags
 * are pn > 1 and size >= 20, so page 2 with 15 items gives true and false.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.RewardHistoryBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.network.ListResult

//请求历史成功处理
internal class RewardHistorySuccessHandler(
    private val viewModel: RewardViewModel,
    private val pn: Int,
) : (List<RewardHistoryBean>) -> Unit {
    override fun invoke(it: List<RewardHistoryBean>) {
        val result = ListResult<RewardHistoryBean>(
            pn > 1, it.size >= 20, it, 0
        )
        viewModel.rewardHistory.postValue(result)
    }
}
