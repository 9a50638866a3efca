/*
 * Copies the error message, when present, to the clipboard; the throwable and error code are
 * unused.
 */
package com.cyrerio.uni.business.pay.store

import app.ui4.copyToClipboard

object ErrorLogReporter : (Throwable?, Int?, String?) -> Unit {

    override fun invoke(e: Throwable?, errorCode: Int?, errorMessage: String?) {
        errorMessage?.copyToClipboard()
    }

}
