/*
 * Stores the selected voucher's id on the owning PromoteWorkActivity, and sets it to -1 whenever
 * any voucher is deselected.
 */
package com.cyrerio.uni.business.boost

import app.promote.voucher.VoucherSelectListener
import com.cyrerio.uni.business.boost.bean.VoucherBean

class VoucherSelectionListener(val activity: PromoteWorkActivity) : VoucherSelectListener {
    override fun onVoucherSelected(voucher: VoucherBean, isSelected: Boolean) {
        activity.selectedVoucherId = if (isSelected) voucher.id else -1L
    }
}
