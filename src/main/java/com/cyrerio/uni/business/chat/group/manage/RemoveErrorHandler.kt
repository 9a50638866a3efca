/*
 * Passes a non-null removal error message to copyToClipboard; the throwable and code are ignored.
 */
package com.cyrerio.uni.business.chat.group.manage

import app.ui4.copyToClipboard

object RemoveErrorHandler : Function3<Throwable?, Int?, String?, Unit> {
    override fun invoke(throwable: Throwable?, code: Int?, msg: String?) {
        msg?.let { it.copyToClipboard() }
    }
}
