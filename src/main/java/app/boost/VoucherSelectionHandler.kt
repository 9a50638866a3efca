/*
 * Posts each voucher choice to the default EventBus and, when shouldClose is set, dismisses the
 * owning dialog. Posting comes first, so subscribers see the choice even when the dialog closes.
 */
package app.boost

import app.promote.voucher.VoucherSelectListener
import com.cyrerio.uni.business.VoucherSelection
import com.cyrerio.uni.business.boost.bean.VoucherBean
import org.greenrobot.eventbus.EventBus

class VoucherSelectionHandler(private val dialog: VoucherSelectDialogFragment) : VoucherSelectListener {
    override fun onVoucherSelected(voucher: VoucherBean, shouldClose: Boolean) {
        EventBus.getDefault().post(VoucherSelection(voucher, shouldClose))
        if (shouldClose) {
            // This call permits dismissal even after the fragment state has been saved.
            dialog.dismissAllowingStateLoss()
        }
    }
}
