package app.network.support

/**
 * The shared error parser the request continuations make sure exists before they turn a failure
 * into a LitNetError (with Throwable.toErrorPair); one instance for the process.
 */
class LitNetErrorParser private constructor() {

    companion object {
        @Volatile
        private var instance: LitNetErrorParser? = null

        @JvmStatic
        fun getInstance(): LitNetErrorParser =
            instance ?: synchronized(this) { instance ?: LitNetErrorParser().also { instance = it } }
    }
}
