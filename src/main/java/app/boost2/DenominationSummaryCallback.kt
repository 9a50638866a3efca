/*
 * Stores a fetched denomination summary in the view model's denominationSummary, replacing the
 * earlier one; PromotionSummaryRequest returns this bean type inside its IResult.
 */
package app.boost2

import com.cyrerio.uni.business.boost.bean.DenominationSummaryBean
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel

internal class DenominationSummaryCallback(val viewModel: BoostViewModel) : (DenominationSummaryBean) -> Unit {

    override fun invoke(data: DenominationSummaryBean) {
        viewModel.denominationSummary.value = data
    }
}
