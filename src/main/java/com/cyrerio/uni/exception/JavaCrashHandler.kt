/*
 * Reports every uncaught crash as fatal, then swallows it when its simple class name and stack
 * text match an approve-list entry, or forwards it to defaultHandler. When the crashing thread is
 * the main looper's thread, uncaughtException re-enters Looper.loop() so the main thread keeps
 * running. Each later crash on that thread goes through the same report-and-filter path.
 */
package com.cyrerio.uni.exception

import android.os.Looper
import com.cyrerio.core.platform.BaseBean
import app.errors.ThrowableTracker
import app.errors.UniThrowable
import logging.AppLogger
import kotlin.stackTraceToString as stackTraceOf

object JavaCrashHandler : Thread.UncaughtExceptionHandler {

    // Receives every crash that is not covered by the approve list; assigned by the caller.
    @JvmField
    var defaultHandler: Thread.UncaughtExceptionHandler? = null

    @JvmField
    val tag: String = JavaCrashHandler::class.java.simpleName

    @JvmField
    val approveList = arrayListOf(JavaCrashApproveConfig("RuntimeException", "java.lang.RuntimeException: test"))

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        ThrowableTracker.reportFatal(UniThrowable("U0001", "Java Crash", throwable))
        handleCrash(thread, throwable)
        // Keep the main thread alive by restarting its looper after each crash.
        while (Looper.getMainLooper().thread == thread) {
            try {
                Looper.loop()
            } catch (e: Throwable) {
                ThrowableTracker.reportFatal(UniThrowable("U0001", "Java Crash", e))
                handleCrash(Thread.currentThread(), e)
            }
        }
    }

    fun handleCrash(thread: Thread, e: Throwable) {
        var javaCrashApproveConfig: JavaCrashApproveConfig? = null
        for (config in approveList) {
            // Both checks must pass. stackStart may appear anywhere in the full trace text,
            // including cause sections, not just at its start.
            if (config.crashType == e.javaClass.simpleName && e.stackTraceOf().contains(config.stackStart)) {
                javaCrashApproveConfig = config
                AppLogger.debug(tag, "isStackTraceMatching throwable name :${e.javaClass.simpleName}")
                AppLogger.debug(tag, "isStackTraceMatching throwable stack :${e.stackTraceOf()}")
                AppLogger.debug(tag, "isStackTraceMatching: match name and stack stack")
                break
            }
        }
        if (javaCrashApproveConfig != null) {
            AppLogger.debug(tag, "Java Crash is in approve list, ignore")
        } else {
            AppLogger.info(tag, "Java Crash is not in approve list, handle by default handler")
            // When defaultHandler is null, an unapproved crash is only reported and logged.
            defaultHandler?.uncaughtException(thread, e)
        }
    }

    data class JavaCrashApproveConfig(val crashType: String, val stackStart: String) : BaseBean
}
