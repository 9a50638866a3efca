/*
 * Copies a failed load's message, when non-null, to the clipboard; the error and code are ignored.
 */
package ban.notice

import app.ui4.copyToClipboard

object LoadErrorToast : (Throwable?, Int?, String?) -> Unit {

    override fun invoke(error: Throwable?, code: Int?, message: String?) {
        message?.copyToClipboard()
    }
}
