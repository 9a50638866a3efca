package app.filter

import app.party3.Analytics
import com.oblavex.partybasic.entity.PartyMessageWrapper

/**
 * Decides whether a room message is meant for this user and app version. A message's user_filter
 * names users (type 1: only these users get it, type 2: these users don't), its version_filter an
 * Android version (type 1: this version and later get it, type 2: only earlier ones); type 0 or no
 * filter lets everyone have it.
 */
object RtmMessageFilter {

    fun shouldBlock(message: PartyMessageWrapper): Boolean {
        val userFilter = message.user_filter
        if (userFilter != null && userFilter.type != 0) {
            val listed = userFilter.uids.contains(Analytics.userInfoProvider.getUserId())
            if (userFilter.type == 1 && !listed) return true
            if (userFilter.type == 2 && listed) return true
        }
        val versionFilter = message.version_filter
        if (versionFilter != null && versionFilter.type != 0 && versionFilter.android.isNotEmpty()) {
            val atLeast = compareVersions(Analytics.userInfoProvider.getLabelCount().first ?: "", versionFilter.android) >= 0
            if (versionFilter.type == 1 && !atLeast) return true
            if (versionFilter.type == 2 && atLeast) return true
        }
        return false
    }

    /** Compares dotted versions part by part as numbers ("1.10.0" is later than "1.9.2"). */
    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
