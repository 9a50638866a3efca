package com.cyrerio.uni.business.chat.group.manage

import app.ui4.copyToClipboard

/**
 * Handles only the message; null messages produce nothing.
 */
object InviteErrorHandler : Function3<Throwable?, Int?, String?, Unit> {
    override fun invoke(p1: Throwable?, p2: Int?, p3: String?) {
        p3?.let { it.copyToClipboard() }
    }
}
