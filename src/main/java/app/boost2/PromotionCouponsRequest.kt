/*
 * Fetches one page of promotion coupons of one type through createPromotionCoupon. It posts type,
 * skip and a fixed limit of 20, so type 1 with skip 20 sends type=1, skip=20, limit=20.
 */
package app.boost2

import com.cyrerio.uni.business.boost.bean.VoucherListBean
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel
import com.cyrerio.uni.network.IResult

internal class PromotionCouponsRequest(val viewModel: BoostViewModel, val type: Int, val skip: Int) {

    suspend operator fun invoke(): IResult<VoucherListBean> {
        val map = mapOf(
            "type" to type,
            "skip" to skip,
            "limit" to 20
        )
        return viewModel.couponApi.createPromotionCoupon(map)
    }
}
