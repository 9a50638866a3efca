/*
 * Success callback that posts a fetched income detail bean to the view model's incomeDetail value.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.IncomeDetailBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel

internal class IncomeDetailSuccessHandler(
    private val viewModel: RewardViewModel
) : (IncomeDetailBean) -> Unit {
    override fun invoke(bean: IncomeDetailBean) {
        viewModel.incomeDetail.postValue(bean)
    }
}
