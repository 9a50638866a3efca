package app.boost2

import com.cyrerio.uni.business.boost.bean.VoucherListBean
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel

internal class AvailableVoucherCallback(val viewModel: BoostViewModel) : (VoucherListBean) -> Unit {

    override fun invoke(data: VoucherListBean) {
        // Hands the full list bean to voucherList, whatever page it came from.
        viewModel.voucherList.value = data
    }

}
