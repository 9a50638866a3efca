/*
 * Stores a received voucher list in the view model's voucherList, the same slot
 * AvailableVoucherCallback writes, replacing the earlier value.
 */
package app.boost2

import com.cyrerio.uni.business.boost.bean.VoucherListBean
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel

internal class CouponListCallback(val viewModel: BoostViewModel) : (VoucherListBean) -> Unit {

    override fun invoke(data: VoucherListBean) {
        viewModel.voucherList.value = data
    }
}
