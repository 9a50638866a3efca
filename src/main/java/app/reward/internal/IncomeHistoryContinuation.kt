/*
 * Requests one page of income records from the reward service with a fixed page size of 20.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.RewardHistoryBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.network.IResult

internal suspend fun getIncomeHistory(
    viewModel: RewardViewModel,
    pageNum: Int
): IResult<List<RewardHistoryBean>> {
    // The 20 here must match the threshold in HistoryPageSuccessHandler.
    return viewModel.rewardService.getIncomeRecordList(
        mapOf(
            "page_num" to pageNum,
            "page_size" to 20
        )
    )
}
