/*
 * Runs on a timer to send each queued tracker record as an app_throwable_handler event at level
 * normal, with its repeat count, then removes it from the shared list.
 */
package app.errors

import analytics.TrackEvent
import java.util.TimerTask

class ThrowableReportTask : TimerTask() {

    override fun run() {
        val records = ThrowableTracker.records
        // This iterator walks a snapshot, so removing records inside the loop is allowed; records
        // added meanwhile wait for the next run.
        val iterator = records.iterator()
        while (iterator.hasNext()) {
            val record = iterator.next()
            val event = TrackEvent("app_throwable_handler")
            event.putString("name", record.name)
            event.putString("uniErrCode", record.uniErrCode)
            event.putString("uniErrMsg", record.uniErrMsg)
            event.putString("message", record.shortMessage)
            event.putLong(record.count, "count")
            event.putString("stack", record.shortStack).putString("level", "normal").track()
            records.remove(record)
        }
    }
}
