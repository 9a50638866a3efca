/*
 * Keeps the NTP server list, a per-server offset map starting at zero, and a persisted offset that
 * is added to system time to give corrected milliseconds and seconds.
 */
package app.core

import com.tencent.mmkv.MMKV

object NtpClock {
    val ntpServers: Array<String> = arrayOf("id.pool.ntp.org", "ph.pool.ntp.org", "br.pool.ntp.org")

    val offsetCache = hashMapOf<String, Long>().also {
        repeat(ntpServers.size) { i ->
            it[ntpServers[i]] = 0
        }
    }

    var offsetMillis: Long = MMKV.defaultMMKV().getLong("ke_ntp_ti_of", 0)

    val currentSeconds: Long
        get() = currentMillis / 1000

    val currentMillis: Long
        get() = System.currentTimeMillis() + offsetMillis
}
