/*
 * Failure callback for a reward-history page request: posts an empty ListResult carrying the error
 * to rewardHistory. The first flag is pn > 1, so page 1 gives false, and the second flag is true.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.RewardHistoryBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.network.ListResult

//请求历史失败处理
internal class RewardHistoryErrorHandler(
    private val viewModel: RewardViewModel,
    private val pn: Int,
) : (com.cyrerio.uni.network.LitNetError) -> Unit {
    override fun invoke(e: com.cyrerio.uni.network.LitNetError) {
        val result = ListResult<RewardHistoryBean>(pn > 1, true, emptyList(), 0, error = e)
        viewModel.rewardHistory.postValue(result)
    }
}
