package app.im.chat

import com.cyrerio.compat.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet whose loading indicator is the host activity's loading dialog (only a BaseActivity
 * host has one; elsewhere the calls do nothing).
 */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    fun showLoading() {
        (activity as? BaseActivity)?.showLoading(false)
    }

    fun hideLoading() {
        (activity as? BaseActivity)?.dismissDialog()
    }
}
