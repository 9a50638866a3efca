/*
 * Pings one host, one attempt per thread, and records the outcome in a caller-supplied map keyed
 * by host.
 */
package app.network.support

import ping.PingRequest
import ping.PingTask
import kotlin.coroutines.suspendCoroutine

class PingCheckDeferred(
    private val host: String,
    private val results: MutableMap<String, Int>,
    private val maxRetries: Int
) {
    // Stores the attempt number on success and 0 on failure, retrying until a success or maxRetries attempts
    suspend fun check() {
        var latency = 0
        var retry = 0
        
        do {
            retry++
            val config = PingRequest().apply {
                this.address = host
                // maxOf always picks 10 * 1000, so each attempt waits up to 10,000 ms.
                this.options.timeoutMillis = maxOf(10 * 1000, 1 * 1000)
                this.count = 1
            }
            
            val connected = suspendCoroutine<Boolean> { cont ->
                val callback = ConnectCallback(cont)
                val pinger = PingTask(config, callback)
                Thread(pinger).start()
            }
            
            latency = if (connected) retry else 0
            // Overwritten on every pass, so only the last attempt remains: one failure followed by
            // a success on attempt 2 leaves 2.
            results[host] = latency
        } while (latency <= 0 && retry < maxRetries)
    }
}
