/*
 * On error, formats message into operation_fail_ for copyToClipboard and keeps the dialog open; on
 * success, passes operation_success and dismisses the dialog.
 */
package party.mic

import app.party3.SimpleCallback
import app.ui4.copyToClipboard
import com.cyrerio.UniApp
import com.cyrerio.uni.R

class UserOpCallback(private val dialog:PartyUserInfoDialog) : SimpleCallback<Void> {
    override fun onError(code: Int, message: String) {
        UniApp.context.getString(R.string.operation_fail_,message).copyToClipboard()
    }

    override fun onSuccess() {
        dialog.getString(R.string.operation_success).copyToClipboard()
        dialog.dismiss()
    }
}
