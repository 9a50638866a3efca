package app.rtc

import logging.AppLogger

/**
 * Debug logging for the realtime and party code, written through [AppLogger].
 */
object LogUtil {
    @JvmStatic
    fun log(tag: String, msg: String?) = AppLogger.d(tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String?) = AppLogger.d(tag, msg)

    @JvmStatic
    fun d(tag: String, msg: String?) = AppLogger.d(tag, msg)
}
