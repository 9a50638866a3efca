package app.network.support

import ns.ApiService

object ApiClient {

    /**
     * Compiled as a public static field for Java callers; null until assigned.
     */
    @JvmField
    var sharedConfig: ApiService? = null
}
