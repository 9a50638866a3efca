/*
 * Collects non-fatal errors in a shared list for ThrowableReportTask to send later, and sends
 * fatal errors right away. track wraps each error in UniThrowable and merges repeats into one
 * record with a count. createRecord builds the trimmed record that both paths use.
 */
package app.errors

import android.util.Log
import analytics.TrackEvent
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

object ThrowableTracker {
    val TAG = ThrowableTracker::class.java.simpleName
    /**
     * Five minutes in milliseconds, that is 300000.
     */
    val REPORT_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5)

    val records = CopyOnWriteArrayList<ThrowableRecord>()

    var reportingEnabled: Boolean = false

    fun track(errCode: String, errMsg: String, throwable: Throwable) {
        val raw = UniThrowable(errCode, errMsg, throwable)
        Log.e(TAG, "track", raw)
        var found: ThrowableRecord? = null
        // A repeat is found only when the wrapper's whole printed trace, including its cause,
        // matches a stored one exactly. Because the wrapper is built here, the same error reached
        // from another caller gets its own record.
        for (r in records) {
            val rootCause = r.rawThrowable?.let { it.stackTraceToString() }
            val rawRootCause = raw.stackTraceToString()
            if (rootCause == rawRootCause) {
                found = r
                break
            }
        }
        if (found == null) {
            records.add(createRecord(raw))
        } else {
            // The count starts at 1 in createRecord, so the first repeat makes it 2.
            found.count += 1
        }
    }

    fun reportFatal(throwable: UniThrowable) {
        val record = createRecord(throwable)
        val event = TrackEvent("app_throwable_handler")
        event.putString("name", record.name)
        event.putString("uniErrCode", record.uniErrCode)
        event.putString("uniErrMsg", record.uniErrMsg)
        event.putString("message", record.shortMessage)
        event.putString("stack", record.shortStack).putString("level", "fatal").track()
    }

    fun createRecord(raw: UniThrowable): ThrowableRecord {
        val fullStack = raw.stackTraceToString()
        // The texts are cut to their first 200 characters before they are stored.
        val shortStack = fullStack.substring(0, kotlin.math.min(fullStack.length, 200))
        // A Throwable built from a cause takes the cause's toString as its message, which is the
        // cause's class name and message.
        val fullMessage = raw.message.toString()
        val shortMessage = fullMessage.substring(0, kotlin.math.min(fullMessage.length, 200))
        return ThrowableRecord(UniThrowable::class.java.name, raw.uniErrCode, raw.uniErrMessage, shortMessage, 1, shortStack, raw)
    }

    data class ThrowableRecord(
        val name: String,
        val uniErrCode: String,
        val uniErrMsg: String,
        val shortMessage: String,
        var count: Long,
        val shortStack: String,
        val rawThrowable: Throwable?
    ) {
        constructor() : this("", "", "", "", 0, "", null)
    }
}
