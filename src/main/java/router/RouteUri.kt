/*
 * Turns a route string into a router Request.
 */
package router

import android.net.Uri
import com.didi.drouter.router.Request

fun buildUri(route: String): Request {
    var tmpPath: String? = route
    if (route.startsWith("/")) {
        val builder = Uri.Builder()

        // Falls back to the default config when none has been set
        if (RouterGlobals.uriConfig == null) {
            RouterGlobals.uriConfig = DefaultRouteConfig()
        }
        builder.scheme(RouterGlobals.uriConfig?.getScheme())

        if (RouterGlobals.uriConfig == null) {
            RouterGlobals.uriConfig = DefaultRouteConfig()
        }
        builder.authority(RouterGlobals.uriConfig?.getAuthority())

        tmpPath = builder.toString() + route
    }
    return Request(
        if (tmpPath == null) {
            Uri.EMPTY
        } else {
            Uri.parse(tmpPath)
        }
    )
}
