/*
 * Fetches the coupon denomination summary with no parameters; its result type is the one
 * DenominationSummaryCallback stores in the view model.
 */
package app.boost2

import com.cyrerio.uni.business.boost.bean.DenominationSummaryBean
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel
import com.cyrerio.uni.network.IResult

internal class PromotionSummaryRequest(val viewModel: BoostViewModel) {

    suspend operator fun invoke(): IResult<DenominationSummaryBean> {
        return viewModel.couponApi.getDenominationSummary()
    }
}
