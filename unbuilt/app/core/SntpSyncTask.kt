/*
 * Queries every NTP server at once, adopts the first non-zero clock offset, persists it in MMKV,
 * calibrates analytics time and then logs a tracking event. syncTime starts one queryNtpJob per
 * server index in the caller's scope, takes results in completion order, and stores the chosen
 * value in NtpClock before calibrateTime reads currentMillis. queryNtpJob returns zero on any
 * failure, so zero means no usable answer. Only successful queries update NtpClock.offsetCache.
 */
package app.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import analytics.AnalyticsManager
import analytics.InitCallback
import androidx.viewpager.widget.appsRocket_
import app.bud.util.ProcessUtil
import app.network.support.withMain
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.selects.select
import ntp.NtpTimestamps
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class SntpSyncTask(private val context: Context) {


    suspend fun syncTime(scope: CoroutineScope) {
        val deferreds = ArrayList<Deferred<Long>>(NtpClock.ntpServers.size).apply {
            repeat(NtpClock.ntpServers.size) { i ->
                add(scope.async { queryNtpJob(i) })
            }
        }

        // The first server that answers with a non-zero offset decides the offset
        val pending = deferreds.toMutableList()
        var awaitAll = 0L
        // Loops while results are zero, so with answers 0 then 1500 the offset becomes 1500; if
        // every server yields 0, offsetMillis becomes 0 and nothing is persisted.
        while (awaitAll == 0L && pending.isNotEmpty()) {
            awaitAll = select<Long> {
                pending.forEach { d ->
                    d.onAwait {
                        d.cancel()
                        // The completed deferred leaves the list, so the next select waits only on
                        // the remaining queries.
                        pending.remove(d)
                        it
                    }
                }
            }
        }
        NtpClock.offsetMillis = awaitAll
        if (awaitAll != 0L) {
            MMKV.defaultMMKV().putLong("ke_ntp_ti_of", awaitAll)
        }

        ThinkingAnalyticsSDK.calibrateTime(NtpClock.currentMillis)
        withMain(InitCallback.instance, AnalyticsManager.instance)

        // The tracking event is posted two seconds later on the main looper and is sent only when
        // ProcessUtil.isCurrentProcess(context) holds.
        Handler(Looper.getMainLooper()).postDelayed({
            if (ProcessUtil.isCurrentProcess(context)) {
                val event = appsRocket_(
                    "tech",
                    "sntp_clock"
                )
                // status is true only when a non-zero offset is in use.
                event.putString("status", (NtpClock.offsetMillis != 0L).toString())
                event.putLong(NtpClock.offsetMillis,"offset")
                event.putLong(System.currentTimeMillis(),"sys_time")
                event.track()
            }
        },2000)
    }

    private fun queryNtpJob(index: Int): Long {
        val server = NtpClock.ntpServers[index]

        var socket: DatagramSocket? = null
        var offset: Long
        try {
            // receive throws after three seconds without a reply, and the catch then turns that
            // into a zero offset.
            socket = DatagramSocket().apply { soTimeout = 3000 }

            val inetAddress: InetAddress = InetAddress.getByName(server)
            // The same 48-byte buffer carries the request and is then overwritten by the reply.
            val buf = ByteArray(48)
            val packet: DatagramPacket = DatagramPacket(buf, buf.size, inetAddress, 123)
            buf[0] = 0x1b

            val requestTicks = System.currentTimeMillis()
            val requestTime = SystemClock.elapsedRealtime()

            NtpTimestamps.writeTimeStamp(buf, requestTicks)
            socket.send(packet)
            val timeoutPacket: DatagramPacket = DatagramPacket(buf, buf.size)
            socket.receive(timeoutPacket)

            val responseTime = SystemClock.elapsedRealtime()
            // Derives reply time from the monotonic elapsed clock, so a wall-clock change
            // mid-request does not skew it; for example, requestTicks 1000 plus an 80 ms delta
            // gives 1080.
            val responseTicks = requestTicks + (responseTime - requestTime)

            val originTicks = NtpTimestamps.readTimeStamp(24, buf)
            val receiveTicks = NtpTimestamps.readTimeStamp(32, buf)
            val transmitTicks = NtpTimestamps.readTimeStamp(40, buf)

            // Server time at the moment of the response, per the SNTP offset formula
            offset = (((receiveTicks - originTicks) + (transmitTicks - responseTicks)) / 2) + responseTicks

            // Converts server time into an offset from local time; origin 1000, receive 1540,
            // transmit 1541, response 1080 gives 500 + 1080 = 1580, minus about 1080, an offset
            // near 500.
            offset = offset - System.currentTimeMillis()

            NtpClock.offsetCache[server] = offset

            return offset
        } catch (e: Exception) {
            offset = 0
        } finally {
            try {
                socket?.close()
            } catch (e: Exception) {
            }
        }

        return offset
    }


}
