/*
 * Stores a fetched coupon detail in promotionVoucherData, replacing any earlier value;
 * VoucherDetailRequest returns this bean type inside its IResult.
 */
package app.boost2

import com.cyrerio.uni.business.boost.bean.PromotionVoucherDataBean
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel

internal class VoucherDetailCallback(val viewModel: BoostViewModel) :
    (PromotionVoucherDataBean) -> Unit {

    override fun invoke(bean: PromotionVoucherDataBean) {
        viewModel.promotionVoucherData.value = bean
    }
}
