package networking

import java.io.IOException

/**
 * A request that failed in the network layer (no connection, DNS, timeout) rather than with an
 * answer from the server.
 */
open class NetworkException(message: String?, cause: Throwable? = null) : IOException(message, cause)
