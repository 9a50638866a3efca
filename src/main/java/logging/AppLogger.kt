/*
 * Maps many alias entry points onto two paths: emit, which picks the tag, joins the message parts
 * and appends a stack trace, and logThrowable, which logs a throwable at error level. The object
 * is handed out as instance and getInstance() for Java callers and holds no state.
 */
package logging

import android.util.Log

/**
 * The app's logger. Every call writes one line to the Android log under the given tag;
 * a Throwable among the arguments is logged with its stack trace.
 */
object AppLogger {
    private const val DEFAULT_TAG = "AppLogger"

    @JvmField
    val instance: AppLogger = this

    @JvmStatic
    fun getInstance(): AppLogger = this

    /**
     * Arrays among the parts are flattened one level: ("a", arrayOf(1, 2), null) gives "a 1 2
     * null".
     */
    private fun text(parts: Array<out Any?>): String =
        parts.joinToString(" ") { part -> if (part is Array<*>) part.joinToString(" ") else part.toString() }

    /**
     * With no msg, tag itself is the message: d("ready") logs "ready" under the default tag, while
     * d("Net", "code", 404) logs "code 404" under "Net".
     */
    private fun emit(priority: Int, tag: Any?, vararg msg: Any?) {
        // A call with a message only (no tag) logs it under the default tag.
        val realTag = if (msg.isEmpty()) DEFAULT_TAG else tag.toString()
        val message = if (msg.isEmpty()) tag.toString() else text(msg)
        // The last Throwable among the parts adds its stack trace; it still appears once in the
        // joined text through toString.
        val error = msg.lastOrNull { it is Throwable } as Throwable?
        Log.println(priority, realTag, if (error == null) message else message + "\n" + Log.getStackTraceString(error))
    }

    // Priority given by the caller (android.util.Log levels).
    @JvmStatic fun log(priority: Int, tag: Any?, vararg msg: Any?) = emit(priority, tag, *msg)
    @JvmStatic fun write(priority: Int, tag: Any?, vararg msg: Any?) = emit(priority, tag, *msg)
    @JvmStatic fun print(priority: Int, tag: Any?, vararg msg: Any?) = emit(priority, tag, *msg)

    // Verbose / debug.
    @JvmStatic fun v(tag: Any?, vararg msg: Any?) = emit(Log.VERBOSE, tag, *msg)
    @JvmStatic fun d(tag: Any?, vararg msg: Any?) = emit(Log.DEBUG, tag, *msg)
    @JvmStatic fun debug(tag: Any?, vararg msg: Any?) = emit(Log.DEBUG, tag, *msg)
    /**
     * The logger argument in these overloads is ignored; the call logs as the one without it.
     */
    @JvmStatic fun debug(logger: AppLogger, tag: Any?, vararg msg: Any?) = emit(Log.DEBUG, tag, *msg)
    @JvmStatic fun log(tag: Any?, vararg msg: Any?) = emit(Log.DEBUG, tag, *msg)
    @JvmStatic fun log(logger: AppLogger, tag: Any?, vararg msg: Any?) = emit(Log.DEBUG, tag, *msg)
    @JvmStatic fun logMessages(tag: Any?, vararg msg: Any?) = emit(Log.DEBUG, tag, *msg)
    @JvmStatic fun logMessages(logger: AppLogger, tag: Any?, vararg msg: Any?) = emit(Log.DEBUG, tag, *msg)
    @JvmStatic fun logText(tag: Any?, vararg msg: Any?) = emit(Log.DEBUG, tag, *msg)
    @JvmStatic fun logObject(tag: Any?, vararg msg: Any?) = emit(Log.DEBUG, tag, *msg)
    @JvmStatic fun logLines(tag: Any?, vararg msg: Any?) = emit(Log.DEBUG, tag, *msg)
    @JvmStatic fun logAll(tag: Any?, vararg msg: Any?) = emit(Log.DEBUG, tag, *msg)

    // Info.
    @JvmStatic fun i(tag: Any?, vararg msg: Any?) = emit(Log.INFO, tag, *msg)
    @JvmStatic fun info(tag: Any?, vararg msg: Any?) = emit(Log.INFO, tag, *msg)
    @JvmStatic fun logInfo(tag: Any?, vararg msg: Any?) = emit(Log.INFO, tag, *msg)

    // Warning.
    @JvmStatic fun w(tag: Any?, vararg msg: Any?) = emit(Log.WARN, tag, *msg)
    @JvmStatic fun warn(tag: Any?, vararg msg: Any?) = emit(Log.WARN, tag, *msg)

    // Error: (tag, message...) or (throwable, tag).
    @JvmStatic fun e(tag: Any?, vararg msg: Any?) = emit(Log.ERROR, tag, *msg)
    /**
     * A call with a Throwable and a String resolves to this overload rather than the vararg one,
     * so it goes to logThrowable.
     */
    @JvmStatic fun e(error: Throwable?, tag: String?) = logThrowable(error, tag)
    @JvmStatic fun error(tag: Any?, vararg msg: Any?) = emit(Log.ERROR, tag, *msg)
    @JvmStatic fun error(error: Throwable?, tag: String?) = logThrowable(error, tag)
    @JvmStatic fun logError(tag: Any?, vararg msg: Any?) = emit(Log.ERROR, tag, *msg)
    @JvmStatic fun logError(error: Throwable?, tag: String?) = logThrowable(error, tag)
    @JvmStatic fun logException(tag: Any?, vararg msg: Any?) = emit(Log.ERROR, tag, *msg)
    @JvmStatic fun logException(error: Throwable?, tag: String?) = logThrowable(error, tag)
    @JvmStatic fun logValue(error: Throwable?, tag: String?) = logThrowable(error, tag)

    /**
     * A null tag falls back to the default tag, and a null error is logged as the text "null" with
     * no trace.
     */
    private fun logThrowable(error: Throwable?, tag: String?) {
        Log.e(tag ?: DEFAULT_TAG, error?.toString() ?: "null", error)
    }
}
