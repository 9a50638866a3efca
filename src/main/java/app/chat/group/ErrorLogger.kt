/*
 * Error callback that copies a non-null message to the clipboard and ignores the throwable and
 * code.
 */
package app.chat.group

import app.ui4.copyToClipboard

object ErrorLogger : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(t: Throwable?, code: Int?, msg: String?) {
        if (msg != null) copyToClipboard(msg)
    }
}
