/*
 * Failure callback for one history page that posts an empty ListResult carrying the error.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.RewardHistoryBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

internal class HistoryPageErrorHandler(
    private val viewModel: RewardViewModel,
    private val pageNum:Int
) : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {
        // The first flag is false for page 1 and true from page 2 on, and the second flag is
        // always true here.
        viewModel.rewardHistory.postValue(
        ListResult(pageNum > 1, true, emptyList<RewardHistoryBean>(), 0, error))
    }
}
