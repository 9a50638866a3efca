/*
 * Toggles a voucher's selection on tap, behind a 500 ms debounce that uses the view's clickable
 * flag. Each tap flips the tapped view's selected state, shows or hides the check icon to match,
 * reports the new state to the adapter's optional VoucherSelectListener, and, only when the
 * voucher became selected, calls the adapter's selectVoucher with its id.
 */
package app.promote.voucher

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.boost.bean.VoucherBean

class VoucherClickListener(
    val view: View,
    val holder: BaseViewHolder,
    val adapter: PromoteVoucherAdapter,
    val voucher: VoucherBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false

            v.isSelected = !v.isSelected
            holder.setVisible(R.id.iv_promote_voucher_selected, v.isSelected)

            // A null listener is skipped; the listener is told before selectVoucher runs, and
            // deselecting makes no adapter call.
            adapter.listener?.onVoucherSelected(voucher, v.isSelected)
            if (v.isSelected) {
                adapter.selectVoucher(voucher.id, true)
            }
            view.postDelayed(ResetClickableTask(view), 500)
        }
    }

    // Re-enables the view after the click debounce delay
    class ResetClickableTask(val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
