package app.collection

import app.ui4.copyToClipboard
import com.cyrerio.uni.network.LitNetError

object NetErrorToastHandler : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {
       // Despite the name, this copies the error message to the clipboard; a null message copies
       // nothing.
       error.message?.copyToClipboard()
    }
}
