/*
 * Handles a network error by copying its message, when it has one, to the clipboard.
 */
package app.follow2

import app.ui4.copyToClipboard
import com.cyrerio.uni.network.LitNetError

object ErrorMessageHandler : (LitNetError) -> Unit {
    override fun invoke(e: LitNetError) {
        e.message?.copyToClipboard()
    }
}
