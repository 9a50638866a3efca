/*
 * Fetches the available promotion vouchers of one type through the view model's coupon API.
 */
package app.boost2

import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel

internal class AvailableVoucherRequest(val viewModel: BoostViewModel, val type: Int) {

    suspend operator fun invoke() =
        viewModel.couponApi.getAvailablePromotionVouchers(type)
}
