package party.mic

import com.cyrerio.UniApp
import com.cyrerio.uni.R
import app.dialog.AskDialog
import app.party3.SimpleCallback
import app.ui4.copyToClipboard

class DialogOperationCallback(private val dialog: AskDialog) : SimpleCallback<Void> {
    override fun onFailure(code: Int, message: String?) {
        UniApp.context.getString(R.string.operation_fail_, message).copyToClipboard()
    }

    override fun onSuccess() {
        // The confirm dialog has usually closed itself on the tap (AskDialog dismisses after its
        // ok listener), so the text comes from the application, not the detached dialog.
        UniApp.context.getString(R.string.operation_success).copyToClipboard()
        dialog.dismiss()
    }
}
