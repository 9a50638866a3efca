// Stands in for Meituan Logan (com.dianping.logan, not on Maven Central): the control center,
// its worker and the send task that app.flowlog.LogUploader queues; Logan.init (UniApp) starts it.
package com.dianping.logan

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

/** Logan's entry: init starts the control center on the configured log directory. */
object Logan {
    @JvmStatic
    fun init(config: LoganConfig) {
        LoganControlCenter.a = LoganControlCenter(config.path)
    }
}

/** Where Logan keeps its cache and its log files. */
class LoganConfig(val cachePath: String, val path: String) {
    class Builder {
        private var cachePath = ""
        private var path = ""
        fun setCachePath(cachePath: String) = apply { this.cachePath = cachePath }
        fun setPath(path: String) = apply { this.path = path }
        fun build() = LoganConfig(cachePath, path)
    }
}

/** Logan's control center: log directory, date format of the log files, task queue, worker. */
class LoganControlCenter(val path: String) {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val tasks = ConcurrentLinkedQueue<LoganTask>()
    var logger: LoganThread? = LoganThread(this)

    companion object {
        /** The started instance, or null before Logan is initialised. */
        @JvmField
        var a: LoganControlCenter? = null
    }
}

/** Logan's worker thread; c() wakes it to work off the queued tasks. */
class LoganThread(private val center: LoganControlCenter) {
    /** Tasks taken off the queue, in order. */
    val handled = mutableListOf<LoganTask>()

    fun c() {
        while (true) handled.add(center.tasks.poll() ?: return)
    }
}

/** A queued Logan task; type 2 = send the log file named by item. */
class LoganTask {
    var type = 0
    var item: LoganUploadItem? = null
}

/** The send action: which day's log file (timestamp) and the request that uploads it. */
class LoganUploadItem {
    var timestamp: String? = null
    var request: LoganRequest? = null
}

/** Upload request: target url, result callback and the form parameters sent with the file. */
class LoganRequest {
    var url: String? = null
    var payload: LogPayload? = null
    val requestParams: MutableMap<String, String> = HashMap()
}

/** Logan's send-result callback; type names the caller's kind. */
class LogPayload(@JvmField val type: Int)
