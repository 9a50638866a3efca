/*
 * Declares a downstream that receives monitor events with string arguments and can be cleared.
 */
package com.tencent.qapmsdk

/**
 * 监控数据下游
 */
interface MonitorSink {
    fun clear()
    fun emit(event: MonitorEvent, vararg args: String)
}
