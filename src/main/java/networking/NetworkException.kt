package networking

import java.io.IOException

/**
 * A request that failed because the network could not be used; toErrorPair reports it as
 * "Network Error".
 */
class NetworkException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
