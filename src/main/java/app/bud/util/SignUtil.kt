package app.bud.util

/**
 * Signs a request's text for the word-list service: the lower-case hex MD5 of the text.
 */
object SignUtil {
    @JvmStatic
    fun sign(text: String): String = ChatUiUtils.md5(text)
}
