/*
 * Reads a router parameter by key, trying b first, then d's query parameter, else an empty string.
 */
package app.party

import com.didi.drouter.router.Request

fun Request.getRouterParam(key: String): String {
    val s = b.getString(key)
        ?: d.getQueryParameter(key) ?: ""
    return s
}
