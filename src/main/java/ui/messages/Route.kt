package ui.messages

import com.didi.drouter.router.Request

/**
 * A notice's redirect address as the router takes it (for the system notice
 * cards): an app path ("/party/main") or a full uri, opened by [buildUri]'s request.
 */
class Route private constructor(val address: String) {

    /** The router's request for this address (`router.buildUri`: a path gets the app's scheme). */
    fun buildUri(): Request = router.buildUri(address)

    companion object {
        /** Surrounding blanks are dropped; the rest is kept as written. */
        fun parse(url: String): Route = Route(url.trim())
    }
}
