package app.network.support

/**
 * The shared error parser that the request continuations make sure exists before they turn a
 * throwable into a LitNetError (with toErrorPair).
 */
object LitNetErrorParser {
    @JvmStatic
    fun getInstance(): LitNetErrorParser = this
}
