package app.collection

import app.ui4.copyToClipboard
import com.cyrerio.uni.network.LitNetError

object NetErrorToastHandler : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {
       // copyToClipboard shows the error message as a toast; a null message shows nothing.
       error.message?.copyToClipboard()
    }
}
