/*
 * Fetches the detail of one promotion coupon by its id, which is sent as the coupon_id query
 * parameter of the detail endpoint.
 */
package app.boost2

import com.cyrerio.uni.business.boost.bean.PromotionVoucherDataBean
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel
import com.cyrerio.uni.network.IResult

internal class VoucherDetailRequest(
    val viewModel: BoostViewModel,
    val couponId: Long
) {

    suspend operator fun invoke(): IResult<PromotionVoucherDataBean> =
        viewModel.couponApi.getPromotionVoucherDetail(couponId)
}
