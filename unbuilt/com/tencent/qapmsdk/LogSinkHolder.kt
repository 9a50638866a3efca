/*
 * Holds a default log sink and a replaceable active sink that starts as the default.
 */
package com.tencent.qapmsdk

object LogSinkHolder {
    val defaultSink: LogSink = DefaultLogSink()
    var activeSink: LogSink = defaultSink
}
