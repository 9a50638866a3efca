/*
 * Posts a received history page to the view model as a ListResult.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.RewardHistoryBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.network.ListResult

internal class HistoryPageSuccessHandler(
    private val viewModel: RewardViewModel,
    private val pageNum:Int
) : (List<RewardHistoryBean>) -> Unit {
    override fun invoke(items: List<RewardHistoryBean>) {
        // items.size >= 20 matches the page size of 20 that getIncomeHistory requests, so 20 items
        // give true and 7 give false.
        viewModel.rewardHistory.postValue(
            ListResult(
                pageNum > 1,
                items.size >= 20,
                items,
                0
            )
        )
    }
}
