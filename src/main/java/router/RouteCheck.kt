/*
 * Membership checks against the trusted and ignored sets in RouterGlobals. Each check logs when
 * its set is empty and then returns false.
 */
package router

import android.text.TextUtils
import logging.AppLogger as DebugLogger

fun isTrustedSchema(schema: String): Boolean {
    // An empty scheme is rejected before the set lookup; otherwise the match is exact and
    // case-sensitive.
    if (TextUtils.isEmpty(schema)) return false
    val trustedList = RouterGlobals.trustedSchemas

    if (trustedList.isEmpty()) {
        DebugLogger.getInstance().log("trust schemas is empty")
    }

    return schema in trustedList
}

fun isTrustedHost(host: String): Boolean {
    if (TextUtils.isEmpty(host)) return false
    val trustedList = RouterGlobals.trustedHosts

    if (trustedList.isEmpty()) {
        DebugLogger.getInstance().log("trust hosts is empty")
    }

    var contains = false
    trustedList.forEach {
        // A trusted entry matches itself or any subdomain: entry x.y matches a.x.y but not ax.y.
        if (it == host || host.endsWith(".$it")) {
            contains = true
            return@forEach
        }
    }
    return contains
}

fun isIgnoredRoute(route: String): Boolean {
    val ignoredList = RouterGlobals.ignoredRoutes
    if (ignoredList.isEmpty()) {
        DebugLogger.getInstance().log("ignoreRoutes is empty")
    }

    var contains = false
    ignoredList.forEach {
        // Substring match: an ignored entry /a also matches the route /a/b.
        if (it == route || route.contains(it)) {
            contains = true
            return@forEach
        }
    }
    return contains
}
