/*
 * Reports a remote mute result by copying a localized message to the clipboard, and closes the
 * user dialog only on success.
 */
package party.mic

import com.cyrerio.UniApp
import com.cyrerio.uni.R
import app.party3.SimpleCallback
import app.ui4.copyToClipboard

class MicMuteResultCallback(private val dialog: PartyUserInfoDialog) : SimpleCallback<Void> {
    override fun onFailure(code: Int, message: String?) {
        UniApp.context.getString(R.string.operation_fail_, message).copyToClipboard()
    }

    override fun onSuccess() {
        dialog.getString(R.string.operation_success).copyToClipboard()
        dialog.dismiss()
    }
}
