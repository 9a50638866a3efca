/*
 * Formats a failure message into operation_fail_, hands it to copyToClipboard and dismisses the
 * dialog, ignoring error and code.
 */
package party.mic

import app.ui4.copyToClipboard
import com.cyrerio.UniApp
import com.cyrerio.uni.R

class JoinFailCallback(private val dialog: CreatePartyDialogFragment) : Function3<Throwable?,Int?,String?,Unit>{
    override fun invoke(error: Throwable?, code: Int?, message: String?) {
        UniApp.context.getString(R.string.operation_fail_,message).copyToClipboard()
        dialog.dismiss()
    }
}
