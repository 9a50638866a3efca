package app.party

import com.didi.drouter.router.Request as i_2

/**
 * Bundle value wins over the URI query parameter; returns empty when neither has the key.
 */
fun i_2.getRouterParam(key: String): String {
    val s = b.getString(key)
        ?: d.getQueryParameter(key) ?: ""
    return s
}
