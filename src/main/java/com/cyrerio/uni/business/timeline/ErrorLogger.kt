/*
 * Error callback: prints any throwable's stack trace and copies any message to the clipboard,
 * ignoring the code.
 */
package com.cyrerio.uni.business.timeline

import app.ui4.copyToClipboard

object ErrorLogger : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(error: Throwable?, code: Int?, message: String?) {
        error?.printStackTrace()
        message?.let { copyToClipboard(it) }
    }
}
