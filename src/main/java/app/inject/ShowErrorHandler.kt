/*
 * Handles a network error by copying its message to the clipboard, skipping errors whose message
 * is null; one shared instance sits in the companion.
 */
package app.inject

import com.cyrerio.uni.network.LitNetError
import app.ui4.copyToClipboard

class ShowErrorHandler : (LitNetError) -> Unit {
    override operator fun invoke(error: LitNetError) {
        val message: String? = error.message
        if (message != null) {
            copyToClipboard(message)
        }
    }
    
    companion object {
        val instance: ShowErrorHandler = ShowErrorHandler()
    }
}
