package party.mic

import com.cyrerio.UniApp
import com.cyrerio.uni.R
import app.dialog.AskDialog
import app.party3.SimpleCallback
import app.ui4.copyToClipboard

class DialogOperationCallback(private val dialog: AskDialog) : SimpleCallback<Void> {
    override fun onFailure(code: Int, message: String?) {
        // A failed operation leaves the confirm dialog open so the user can retry or cancel.
        UniApp.context.getString(R.string.operation_fail_, message).copyToClipboard()
    }

    override fun onSuccess() {
        dialog.getString(R.string.operation_success).copyToClipboard()
        // The confirm dialog is dismissed only after the server reports success.
        dialog.dismiss()
    }
}
