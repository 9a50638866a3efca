package com.cyrerio.uni.business.chat.group.manage

import app.ui4.copyToClipboard

/**
 * Only the message is handled; null messages are dropped silently.
 */
object GroupNameErrorHandler : Function3<Throwable?, Int?, String?, Unit> {
    override fun invoke(p1: Throwable?, p2: Int?, p3: String?) {
        p3?.let { it.copyToClipboard() }
    }
}
