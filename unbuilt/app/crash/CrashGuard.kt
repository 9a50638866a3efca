/*
 * Records crash contexts and, when enabled and ReportPolicy allows it, logs the throwable and
 * sends an AnrReport tagged CrashShield. Contexts are kept in a weak set that isTracked queries.
 */
package app.crash

import app.dispatch.ReportPolicy
import app.log.ErrorLog
import app.report.AnrReport
import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {

    /**
     * reportCrash does nothing until this is set to true.
     */
    var enabled = false

    // Weak keys, so tracked objects can still be garbage collected
    val trackedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    fun reportCrash(context: Any, throwable: Throwable?) {
        if (!enabled) return
        // The context is tracked even when ReportPolicy declines to report.
        trackedObjects.add(context)
        if (ReportPolicy.shouldReport()) {
            ErrorLog.record(throwable)
            AnrReport(throwable, AnrReport.Source.CrashShield).send()
        }
    }

    fun isTracked(obj: Any): Boolean {
        return trackedObjects.contains(obj)
    }
}
