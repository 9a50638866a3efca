/*
 * Called with a voucher and its new selected state after each tap.
 */
package app.promote.voucher

import com.cyrerio.uni.business.boost.bean.VoucherBean

interface VoucherSelectListener {
    fun onVoucherSelected(voucher: VoucherBean, selected: Boolean)
}
