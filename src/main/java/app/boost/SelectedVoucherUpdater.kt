/*
 * Marks as selected only the voucher whose id matches the dialog's stored id, clears the flag on
 * every other voucher, then shows the whole list with loading finished.
 */
package app.boost

import com.cyrerio.uni.business.boost.bean.VoucherListBean

class SelectedVoucherUpdater(private val dialog: VoucherSelectDialogFragment) : (VoucherListBean) -> Unit {

    override fun invoke(voucherListBean: VoucherListBean) {
        val vouchers = voucherListBean.promotion_coupons.toMutableList()
        // An absent key yields -1, and null arises only when the dialog has no arguments.
        val preId = dialog.arguments?.getLong(VoucherSelectDialogFragment.INTENT_KEY_SELECTED_ID, -1L)
        vouchers.forEach {
            val isChecked = preId != null && it.id == preId
            it.is_selected = isChecked
        }
        dialog.adapter.setList(vouchers)
        dialog.binding.listView.finishLoading(false, false, voucherListBean.promotion_coupons.isEmpty())
    }

}
