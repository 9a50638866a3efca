/*
 * Copies a failed owed-info request's message, when non-null, to the clipboard; the error and code
 * are ignored.
 */
package ban.notice

import app.ui4.copyToClipboard

object OwedInfoErrorToast : (Throwable?, Int?, String?) -> Unit {

    override fun invoke(error: Throwable?, code: Int?, message: String?) {
        message?.copyToClipboard()
    }
}
