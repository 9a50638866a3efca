package com.cyrerio.uni.network

/**
 * A failed request as the screens see it: the server's code and message for an ApiException,
 * code -1 and a fixed text for a connection error, and the throwable behind it.
 */
data class LitNetError(val code: Int?, val message: String?, val throwable: Throwable? = null)
