/*
 * Passes a non-null error message to copyToClipboard; the throwable and code are ignored.
 */
package com.cyrerio.uni.business.chat.group.manage

import app.ui4.copyToClipboard

object GroupNameErrorHandler : Function3<Throwable?, Int?, String?, Unit> {
    override fun invoke(error: Throwable?, code: Int?, message: String?) {
        message?.let { it.copyToClipboard() }
    }
}
